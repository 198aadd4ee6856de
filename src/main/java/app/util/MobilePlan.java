/*
 * Serializable, immutable record of a mobile plan's description, recharge amount and validity, all
 * kept as strings; toString prints all three under the label MobilePlanDetails.
 */
package app.util;

import java.io.Serializable;

public final class MobilePlan implements Serializable {
	public final String description;
	public final String rechargeAmount;
	public final String validity;

	public MobilePlan(String description, String rechargeAmount, String validity) {
		this.description = description;
		this.rechargeAmount = rechargeAmount;
		this.validity = validity;
	}

	@Override
	public final String toString() {
		return "MobilePlanDetails{description='" + this.description + "', rechargeAmount='" + this.rechargeAmount + "', validity='" + this.validity + "'}";
	}
}
