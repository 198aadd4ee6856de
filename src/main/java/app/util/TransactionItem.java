package app.util;

import java.io.Serializable;

/**
 * One recharge or bill payment of a transaction list: operator, number, status code (FilterCodes),
 * amount, transaction id, date, operator reference, service, the server's message, the operator
 * icon and up to four service parameters. It travels to the details and receipt screens as the
 * serializable "Transaction" extra.
 */
public final class TransactionItem implements Serializable {
    public final String operatorName;
    public final String number;
    public final String status;
    public final String amount;
    public final String transactionId;
    public final String date;
    public final String operatorReference;
    public final String service;
    public final String apiMessage;
    public final String operatorImage;
    public final String optional1;
    public final String optional2;
    public final String optional3;
    public final String optional4;
    /** The bill's consumer name; the transaction lists carry none, so it stays empty there. */
    public String consumerName = "";

    public TransactionItem(String operatorName, String number, String status, String amount, String transactionId, String date, String operatorReference, String service, String apiMessage, String operatorImage, String optional1, String optional2, String optional3, String optional4) {
        this.operatorName = operatorName;
        this.number = number;
        this.status = status;
        this.amount = amount;
        this.transactionId = transactionId;
        this.date = date;
        this.operatorReference = operatorReference;
        this.service = service;
        this.apiMessage = apiMessage;
        this.operatorImage = operatorImage;
        this.optional1 = optional1;
        this.optional2 = optional2;
        this.optional3 = optional3;
        this.optional4 = optional4;
    }
}
