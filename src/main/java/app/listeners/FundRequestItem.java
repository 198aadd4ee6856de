/*
 * Holds one fund request's details as immutable strings, serializable for passing between screens.
 */
package app.listeners;

import java.io.Serializable;

/**
 * One fund request of the payment history: UTR number, amount, banks, status code, dates, payment
 * mode label and the remark.
 */
public final class FundRequestItem implements Serializable {
    public final String transactionNumber;
    public final String amount;
    public final String fromBank;
    public final String toBank;
    /**
     * The status code is kept as text, so mapping it to a label is left to whoever displays it.
     */
    public final String status;
    public final String requestDate;
    public final String paymentMode;
    public final String processDate;
    public final String remark;
    public final String paymentDate;

    /**
     * paymentDate is the last parameter, not next to the other dates; all ten are Strings, so
     * check the order when constructing.
     */
    public FundRequestItem(String transactionNumber, String amount, String fromBank, String toBank, String status, String requestDate, String paymentMode, String processDate, String remark, String paymentDate) {
        this.transactionNumber = transactionNumber;
        this.amount = amount;
        this.fromBank = fromBank;
        this.toBank = toBank;
        this.status = status;
        this.requestDate = requestDate;
        this.paymentMode = paymentMode;
        this.processDate = processDate;
        this.remark = remark;
        this.paymentDate = paymentDate;
    }
}
