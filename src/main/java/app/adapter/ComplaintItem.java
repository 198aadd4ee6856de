/*
 * Holds one dispute's details as immutable strings, serializable for passing between screens.
 */
package app.adapter;

import java.io.Serializable;

/**
 * One raised dispute; complaintNumber is "" until the server assigns one.
 */
public final class ComplaintItem implements Serializable {
    public final String transactionId;
    public final String message;
    public final String status;
    public final String adminRemark;
    public final String date;
    public final String complaintNumber;

    /**
     * All six parameters are Strings; keep the field order when constructing.
     */
    public ComplaintItem(String transactionId, String message, String status, String adminRemark, String date, String complaintNumber) {
        this.transactionId = transactionId;
        this.message = message;
        this.status = status;
        this.adminRemark = adminRemark;
        this.date = date;
        this.complaintNumber = complaintNumber;
    }
}
