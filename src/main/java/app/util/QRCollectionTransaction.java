/*
 * Immutable record of one QR payment row: all seven values are strings copied from the constructor
 * and never changed afterwards.
 */
package app.util;

import java.io.Serializable;

/**
 * One payment received through the retailer's QR code, as a row of the QR collection report; it
 * travels to the details screen as a serializable extra.
 */
public final class QRCollectionTransaction implements Serializable {
    /**
     * Amount and date stay strings exactly as received, so no number parsing or date formatting
     * happens in this class, and any formatting must be done by whoever displays them.
     */
    public final String amount;
    public final String transactionDate;
    public final String transactionId;
    public final String upiReferenceNumber;
    public final String customerName;
    public final String businessName;
    public final String displayId;

    public QRCollectionTransaction(String amount, String transactionDate, String transactionId, String upiReferenceNumber, String customerName, String businessName, String displayId) {
        this.amount = amount;
        this.transactionDate = transactionDate;
        this.transactionId = transactionId;
        this.upiReferenceNumber = upiReferenceNumber;
        this.customerName = customerName;
        this.businessName = businessName;
        this.displayId = displayId;
    }
}
