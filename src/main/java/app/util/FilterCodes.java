/*
 * Holds five boxed Integer filter codes, 1 through 5, declared out of numeric order.
 */
package app.util;

public abstract class FilterCodes {
    public static final Integer CODE_1 = 1;
    public static final Integer CODE_3 = 3;

    public static final Integer CODE_2 = 2;

    public static final Integer CODE_4 = 4;
    public static final Integer CODE_5 = 5;
}
