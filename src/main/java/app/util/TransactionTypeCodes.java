/*
 * Defines transaction type codes 1 to 45, except 33, as boxed Integers, each also under a
 * descriptive alias. RecordListAdapter labels a wallet entry by comparing its type string with
 * each code's toString, so the decimal text of these values must equal the type strings the
 * entries carry, e.g. "7" for TYPE_7.
 */
package app.util;

public abstract class TransactionTypeCodes {
    /**
     * Boxed Integer rather than int, so toString can be called on each constant directly to get
     * its decimal text for those string comparisons.
     */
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
    /**
     * No code 33 is defined; TYPE_32 is followed by TYPE_34.
     */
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

    // The same codes by name, as the wallet ledger labels them
    public static final Integer RECHARGE = TYPE_1;
    /**
     * Each alias refers to the same Integer object as its numbered constant, so changing a number
     * changes both names.
     */
    public static final Integer COMMISSION = TYPE_2;
    public static final Integer FUND_REQUEST = TYPE_3;
    public static final Integer FUND_TRANSFER = TYPE_4;
    public static final Integer MANUAL = TYPE_5;
    public static final Integer SURCHARGE = TYPE_6;
    public static final Integer REFUND = TYPE_7;
    public static final Integer CASHBACK = TYPE_8;
    public static final Integer REFUND_COMMISSION = TYPE_9;
    public static final Integer REFUND_SURCHARGE = TYPE_10;
    public static final Integer DMT = TYPE_11;
    public static final Integer DMT_COMMISSION = TYPE_12;
    public static final Integer DMT_ACTIVATION = TYPE_13;
    public static final Integer DMT_REFUND = TYPE_14;
    public static final Integer DMT_REFUND_COMMISSION = TYPE_15;
    public static final Integer ACCOUNT_ACTIVATION = TYPE_16;
    public static final Integer PAN_APPLICATION = TYPE_17;
    public static final Integer ONLINE_PAYMENT = TYPE_18;
    public static final Integer REFUND_RECHARGE_PAYMENT = TYPE_19;
    /**
     * AEPS, AEPS_OTHER and AEPS_EXTRA (20, 23 and 24) all show the same AEPS label in the wallet
     * list.
     */
    public static final Integer AEPS = TYPE_20;
    /**
     * AEPS_COMMISSION and AEPS_SURCHARGE (21 and 22) show the plain commission and surcharge
     * labels, the same as codes 2 and 6.
     */
    public static final Integer AEPS_COMMISSION = TYPE_21;
    public static final Integer AEPS_SURCHARGE = TYPE_22;
    public static final Integer AEPS_OTHER = TYPE_23;
    public static final Integer AEPS_EXTRA = TYPE_24;
    public static final Integer SETTLEMENT = TYPE_25;
    public static final Integer UTI_CHARGES_REFUND = TYPE_26;
    public static final Integer UTI_CHARGES = TYPE_27;
    public static final Integer AEPS_CREDIT = TYPE_28;
    public static final Integer SHOPPING_PAYMENT = TYPE_29;
    public static final Integer INTERNAL_PAYMENT_TRANSFER = TYPE_30;
    public static final Integer INTERNAL_PAYMENT_TRANSFER_CHARGES = TYPE_31;
    /**
     * DMT_SURCHARGE is 32, while the other DMT codes sit at 11 to 15 and 41.
     */
    public static final Integer DMT_SURCHARGE = TYPE_32;
    public static final Integer PAYMENT_GATEWAY_CHARGES = TYPE_34;
    public static final Integer MATM_TRANSACTION = TYPE_35;
    public static final Integer MATM_COMMISSION = TYPE_36;
    public static final Integer MATM_SURCHARGE = TYPE_37;
    public static final Integer CANCELLATION_CHARGES = TYPE_38;
    public static final Integer REFER_INCOME = TYPE_39;
    public static final Integer SHOPPING_PAYMENT_REFUND = TYPE_40;
    public static final Integer DMT_SURCHARGE_REFUND = TYPE_41;
    public static final Integer AEPS_REFUND = TYPE_42;
    public static final Integer AEPS_COMMISSION_REFUND = TYPE_43;
    public static final Integer AEPS_SURCHARGE_REFUND = TYPE_44;
    public static final Integer OFFER = TYPE_45;
    /** The R-offer credit of the wallet summary. */
    public static final Integer TYPE_R = TYPE_45;
}
