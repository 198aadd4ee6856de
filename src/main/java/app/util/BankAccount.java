/*
 * An immutable record of a saved bank account: nine final strings, set once by the constructor.
 */
package app.util;

import java.io.Serializable;

/**
 * One of the customer's saved bank accounts; it travels to the edit screen as a serializable
 * extra. accountType holds an AccountType value.
 */
public final class BankAccount implements Serializable {
    public final String id;
    public final String holderName;
    public final String bankId;
    public final String bankName;
    public final String accountType;
    public final String accountNumber;
    public final String ifscCode;
    public final String branch;
    public final String mobileNumber;

    /**
     * All nine parameters are Strings, so callers must keep this order; a swapped account number
     * and IFSC code would still compile.
     */
    public BankAccount(String id, String holderName, String bankId, String bankName, String accountType, String accountNumber, String ifscCode, String branch, String mobileNumber) {
        this.id = id;
        this.holderName = holderName;
        this.bankId = bankId;
        this.bankName = bankName;
        // Held as text, for example "1" for SAVING, so compare it with AccountType's string form.
        this.accountType = accountType;
        this.accountNumber = accountNumber;
        this.ifscCode = ifscCode;
        this.branch = branch;
        this.mobileNumber = mobileNumber;
    }
}
