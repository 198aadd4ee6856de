/*
 * Serializable, immutable holder of four strings, kept in the constructor's argument order as
 * primary, secondary, tertiary and quaternary.
 */
package app.util;

import java.io.Serializable;

public final class StringQuad implements Serializable {
	public final String primary;
	public final String secondary;
	public final String tertiary;
	public final String quaternary;

	public StringQuad(String primary, String secondary, String tertiary, String quaternary) {
		super();
		this.primary = primary;
		this.secondary = secondary;
		this.tertiary = tertiary;
		this.quaternary = quaternary;
	}
}
