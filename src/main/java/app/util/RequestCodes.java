/*
 * Three shared boxed Integer constants holding 1, 2 and 3.
 */
package app.util;

public abstract class RequestCodes {
	public static final Integer ONE = Integer.valueOf(1);
	public static final Integer TWO = Integer.valueOf(2);
	public static final Integer THREE = Integer.valueOf(3);
}
