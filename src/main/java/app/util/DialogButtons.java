/*
 * Two shared boxed Integer constants, ONE and TWO, holding 1 and 2.
 */
package app.util;

public abstract class DialogButtons {
	public static final Integer ONE = Integer.valueOf(1);
	public static final Integer TWO = Integer.valueOf(2);
}
