/*
 * Holds one downline member's details as immutable strings, serializable so it can travel in an
 * Intent extra or Bundle.
 */
package app.adapter;

import java.io.Serializable;

/**
 * One member of the downline in the fund transfer list, with the commission the upline gives on
 * a credit (commissionType, commission, isPercent; "" when the server sends none).
 */
public final class AccountEntry implements Serializable {
    public final String id;
    public final String firstName;
    public final String lastName;
    /**
     * Kept as the text received, not as a number, so any arithmetic must parse it first.
     */
    public final String balance;
    public final String displayId;
    public final String businessName;
    public final String commissionType;
    public final String commission;
    public final String isPercent;
    public final String mobileNumber;

    /**
     * Parameters follow the field order; since all ten are Strings, swapped arguments still
     * compile.
     */
    public AccountEntry(String id, String firstName, String lastName, String balance, String displayId, String businessName, String commissionType, String commission, String isPercent, String mobileNumber) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.balance = balance;
        this.displayId = displayId;
        this.businessName = businessName;
        this.commissionType = commissionType;
        this.commission = commission;
        this.isPercent = isPercent;
        this.mobileNumber = mobileNumber;
    }
}
