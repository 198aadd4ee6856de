package app.util;

/**
 * Codes are compared elsewhere by their string form, so values must stay as these exact integers;
 * there is no code 33.
 */
public abstract class TransactionTypeCodes {
    public static final Integer TYPE_1 = 1;
    public static final Integer TYPE_2 = 2;
    public static final Integer TYPE_3 = 3;
    public static final Integer TYPE_4 = 4;
    public static final Integer TYPE_5 = 5;
    public static final Integer TYPE_6 = 6;
    public static final Integer TYPE_7 = 7;
    public static final Integer TYPE_8 = 8;
    public static final Integer TYPE_9 = 9;
    public static final Integer TYPE_10 = 10;
    public static final Integer TYPE_11 = 11;
    public static final Integer TYPE_12 = 12;
    public static final Integer TYPE_13 = 13;
    public static final Integer TYPE_14 = 14;
    public static final Integer TYPE_15 = 15;
    public static final Integer TYPE_16 = 16;
    public static final Integer TYPE_17 = 17;
    public static final Integer TYPE_18 = 18;
    public static final Integer TYPE_19 = 19;
    public static final Integer TYPE_20 = 20;
    public static final Integer TYPE_21 = 21;
    public static final Integer TYPE_22 = 22;
    public static final Integer TYPE_23 = 23;
    public static final Integer TYPE_24 = 24;
    public static final Integer TYPE_25 = 25;
    public static final Integer TYPE_26 = 26;
    public static final Integer TYPE_27 = 27;
    public static final Integer TYPE_28 = 28;
    public static final Integer TYPE_29 = 29;
    public static final Integer TYPE_30 = 30;
    public static final Integer TYPE_31 = 31;
    public static final Integer TYPE_32 = 32;
    public static final Integer TYPE_34 = 34;
    public static final Integer TYPE_35 = 35;

    public static final Integer TYPE_36 = 36;
    public static final Integer TYPE_37 = 37;
    public static final Integer TYPE_38 = 38;
    public static final Integer TYPE_39 = 39;
    public static final Integer TYPE_40 = 40;
    public static final Integer TYPE_41 = 41;
    public static final Integer TYPE_42 = 42;
    public static final Integer TYPE_43 = 43;
    public static final Integer TYPE_44 = 44;
    public static final Integer TYPE_45 = 45;
}
