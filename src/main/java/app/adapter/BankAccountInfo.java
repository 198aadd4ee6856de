/*
 * Carries one deposit bank account as immutable strings, serializable for passing between screens.
 */
package app.adapter;

import java.io.Serializable;

/**
 * One of the company's bank accounts, shown for deposits; logo is the bank's icon file ("" or
 * "null" when it has none).
 */
public final class BankAccountInfo implements Serializable {
    public final String bankName;
    public final String accountNumber;
    public final String accountHolder;
    public final String accountType;
    public final String branch;
    public final String ifscCode;
    /**
     * Test for both the empty string and the literal "null" before building an icon URL from this.
     */
    public final String logo;

    /**
     * All seven parameters are Strings in field order, so a misordered call still compiles.
     */
    public BankAccountInfo(String bankName, String accountNumber, String accountHolder, String accountType, String branch, String ifscCode, String logo) {
        this.bankName = bankName;
        this.accountNumber = accountNumber;
        this.accountHolder = accountHolder;
        this.accountType = accountType;
        this.branch = branch;
        this.ifscCode = ifscCode;
        this.logo = logo;
    }
}
