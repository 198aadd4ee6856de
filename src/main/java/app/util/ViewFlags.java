/*
 * Four boxed Integer values holding 1, 2, 4 and 7; the fields are not final, so they can be
 * reassigned.
 */
package app.util;

public abstract class ViewFlags {
	public static Integer ONE = Integer.valueOf(1);
	public static Integer TWO = Integer.valueOf(2);
	public static Integer FOUR = Integer.valueOf(4);
	public static Integer SEVEN = Integer.valueOf(7);
}
