/*
 * Holds one transaction row and builds lists of them from a server reply. listFrom parses a JSON
 * array, normalises amount, date and number for display, and wraps each object in an immutable
 * TransactionItem; only consumerName can change later. Parsing forgives some bad fields but not
 * others: a bad amount or date keeps the row, while a missing required key stops the loop and
 * returns the rows parsed so far.
 */
package app.util;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * The rows of a transaction list reply: amounts without trailing zeros (an unreadable one is 0),
     * dates from yyyy-MM-dd HH:mm:ss to dd/MM/yyyy hh:mm:ss aa, the text "null" as an empty number.
     */
    public static ArrayList<TransactionItem> listFrom(String json) {
        // Created before parsing, so malformed JSON or a failing row still yields the rows parsed
        // so far, or an empty list, never null.
        ArrayList<TransactionItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                BigDecimal amount;
                // A missing or non-numeric recharge_amount becomes zero instead of dropping the
                // row, because this catch takes any exception.
                try {
                    amount = new BigDecimal(object.getString("recharge_amount"));
                } catch (Exception e) {
                    amount = BigDecimal.ZERO;
                }
                // Defaults to the current time, so an unparsable recharge_date shows as now; a
                // missing recharge_date key, however, throws JSONException, which this catch does
                // not take, and ends the whole loop.
                Date date = new Date();
                try {
                    // A new SimpleDateFormat per row, using the device's default locale and time
                    // zone for both parsing and output.
                    date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(object.getString("recharge_date"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String number = object.getString("number");
                // Amount example: 100.00 strips to 1E+2 and toPlainString prints 100, while 10.50
                // prints 10.5. The optional fields use optString, so a missing one becomes an
                // empty string; every other key is required.
                list.add(new TransactionItem(object.getString("operator_name"), number.equals("null") ? "" : number, object.getString("status"),
                        amount.stripTrailingZeros().toPlainString(), object.getString("txn_id"), new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date),
                        object.getString("operator_reference"), object.getString("service"), object.getString("api_message"), object.getString("icon"),
                        object.optString("optional1"), object.optString("optional2"), object.optString("optional3"), object.optString("optional4")));
            }
        } catch (JSONException e) {
            // A JSON error, whether in the array itself or a missing required key, lands here and
            // ends parsing; the rows added before it stay in the list.
            e.printStackTrace();
        }
        return list;
    }
}
