/*
 * Serializable service entry holding a name, a Boolean enabled flag and three detail strings; the
 * two-argument constructor sets the details to empty. getReferEarnFlag returns the flag of the
 * first entry named Refer & Earn. It returns FALSE when no such entry exists, and null if that
 * entry's flag is null.
 */
package app.util;

import java.io.Serializable;
import java.util.ArrayList;

public final class ServiceOption implements Serializable {
	public final String name;
	public final Boolean enabled;
	public final String detailA;
	public final String detailB;
	public final String detailC;

	public ServiceOption(String name, Boolean enabled, String detailA, String detailB, String detailC) {
		super();
		this.name = name;
		this.enabled = enabled;
		this.detailA = detailA;
		this.detailB = detailB;
		this.detailC = detailC;
	}

	public ServiceOption(String name, Boolean enabled) {
		this(name, enabled, "", "", "");
	}

	public static Boolean getReferEarnFlag(ArrayList items) {
		Boolean refer_flag = Boolean.FALSE;
		for (ServiceOption option : (ArrayList<ServiceOption>) items) {
			if(option.name.equals("Refer & Earn")) {
				refer_flag = option.enabled;
				break;
			}
		}
		return refer_flag;
	}
}
