/*
 * Holds one commission-earning recharge as immutable strings, serializable for passing between
 * screens.
 */
package app.listeners;

import java.io.Serializable;

/**
 * One recharge with the commission it earned, as a row of the earning and member profit reports.
 */
public final class OperatorTransactionItem implements Serializable {
    public final String mobileNumber;
    /**
     * Amounts and commission are kept as text, so totals require parsing first.
     */
    public final String rechargeAmount;
    public final String operatorId;
    public final String transactionId;
    public final String commission;
    public final String operatorName;
    public final String serviceType;
    public final String transactionDate;
    public final String customerName;
    public final String operatorImage;

    /**
     * All ten parameters are Strings in field order; a misordered call still compiles.
     */
    public OperatorTransactionItem(String mobileNumber, String rechargeAmount, String operatorId, String transactionId, String commission, String operatorName, String serviceType, String transactionDate, String customerName, String operatorImage) {
        this.mobileNumber = mobileNumber;
        this.rechargeAmount = rechargeAmount;
        this.operatorId = operatorId;
        this.transactionId = transactionId;
        this.commission = commission;
        this.operatorName = operatorName;
        this.serviceType = serviceType;
        this.transactionDate = transactionDate;
        this.customerName = customerName;
        this.operatorImage = operatorImage;
    }
}
