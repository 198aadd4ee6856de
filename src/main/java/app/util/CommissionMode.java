/*
 * FLAT and AMOUNT are one Integer, as are PERCENT and PERCENTAGE, so "1" and "2" match either
 * name.
 */
package app.util;

/**
 * How a commission or cashback is given (is_flat_percent, is_percent, commission_unit): a flat
 * amount or a percentage; compared by their string form, "0" meaning none chosen. Not instantiated.
 */
public abstract class CommissionMode {
    public static final Integer FLAT = 1;
    public static final Integer PERCENT = 2;
    public static final Integer AMOUNT = FLAT;
    public static final Integer PERCENTAGE = PERCENT;
}
