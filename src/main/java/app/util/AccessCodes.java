/*
 * Named access-code numbers 1 to 9, held as boxed Integers so that callers can take their
 * toString. Codes 1 to 8 come in enabled/allowed pairs per feature; for example, a server value of
 * "3" matches PACKAGE_CREATION_ENABLED.
 */
package app.util;

/**
 * The access codes the server lists for a distributor (access_code), compared by their string
 * form; not instantiated.
 */
public abstract class AccessCodes {
    public static final Integer DEBIT_FUND_ENABLED = 1;
    public static final Integer DEBIT_FUND_ALLOWED = 2;
    public static final Integer PACKAGE_CREATION_ENABLED = 3;
    public static final Integer PACKAGE_CREATION_ALLOWED = 4;
    public static final Integer SWITCH_BUSINESS_ENABLED = 5;
    public static final Integer SWITCH_BUSINESS_ALLOWED = 6;
    public static final Integer BA_ACCOUNT_ENABLED = 7;
    public static final Integer BA_ACCOUNT_ALLOWED = 8;
    public static final Integer DMR_TWO_ENABLED = 9;
}
