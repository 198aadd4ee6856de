/*
 * Wraps a plain ApiRequest and registers itself as that request's StatusCallback, so one object
 * both sends the request and turns the reply text into typed calls. execute forwards every input
 * except receiver and kind; showStatus parses the reply as an object or an array according to kind
 * and calls the receiver. A missing key or a wrong shape throws JSONException, which stops
 * handling after a stack trace, and the receiver gets no call.
 */
package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Context;
import android.widget.ArrayAdapter;

import app.listeners.ItemClickListener;
import app.util.AppUtils;
import app.util.KeyedPair;
import app.util.QRCollectionTransaction;
import app.util.StatusCallback;

import callbacks.TokenCallback;
import callbacks.VpaCallback;

import com.fennotro.reports.QRCollectionReport;
import com.fennotro.settings.AddBank;
import com.fennotro.settings.MemberRegistration;
import com.fennotro.ui.HomeFragment;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.RetailerSelectListener;

/**
 * An ApiRequest whose reply this class reads itself and hands, value by value, to the typed
 * callback that the receiver implements; kind tells the reply's shape. Global reply codes, errors
 * and the progress dialog are ApiRequest's, so only a plain reply reaches showStatus. A reply of
 * another shape (a bare code) is only logged.
 *
 * The replies, all values JSON strings, flags "1" for yes (the backend stand-in serves these keys):
 * 2 payment token: {"token"} to TokenCallback.onTokenReceived
 * 3 VPA for a token: {"vpa"} to VpaCallback.onVpaReceived
 * 4 bank list: [{"bank_id", "bank_name"}] into AddBank.bankNames and its bank field's drop-down
 * 5 member-registration data: {"commission_type" ("1" = package mode), "commission", "commission_unit"
 *   (a CommissionMode value)} to MemberRegistration.setCommission
 * 6 QR collection page: [{"amount", "transaction_date" (yyyy-MM-dd HH:mm:ss), "transaction_id",
 *   "upi_reference_number", "customer_name", "business_name", "display_id"}] to QRCollectionReport.bindReport
 * 7 retailer: {"retailer_id", "retailer_name", "display_id", "business_name", "profile_image"} to
 *   RetailerSelectListener.onRetailerSelected, or {"message"} shown as a toast when no retailer has the number
 * 8 add-money options: {"upi_status", "upi_message", "upi_apps_status", "upi_apps_message",
 *   "gateway_status", "gateway_message", the gateway's payment modes "netbanking", "debit_card", "upi",
 *   "wallet", "credit_card" and their messages "upi_msg", "nb_msg", "cc_msg", "dc_msg", "wallet_msg",
 *   "vpa_automatic", "vpa_message", "qr_automatic", "qr_automatic_message"} to HomeFragment.showAddMoneyDialog
 */
public final class ParsedApiRequest implements StatusCallback {
    public final Context context;
    public final Activity activity;
    public final String url;
    public final HashMap<String, String> params;
    /**
     * Cast to the type that kind requires; a mismatch throws ClassCastException inside showStatus,
     * which the JSONException catch does not cover.
     */
    public final Object receiver;
    public final Boolean showProgress;
    /**
     * Kinds 2 to 7 have their own case; 8 and every other value fall to the add-money branch,
     * which expects that reply shape and a HomeFragment receiver.
     */
    public final int kind;

    public ParsedApiRequest(Context context, Activity activity, String url, HashMap<String, String> params, Object receiver, Boolean showProgress, int kind) {
        this.context = context;
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.receiver = receiver;
        this.showProgress = showProgress;
        this.kind = kind;
    }

    public final void execute() {
        // Each call builds a new ApiRequest, so two calls send two requests, and each shows its
        // own dialog when showProgress is true.
        new ApiRequest(context, activity, url, params, this, showProgress).execute();
    }

    @Override
    public final void showStatus(String response, boolean isError) {
        // An error arrives here flagged true and is dropped, so a failed request leaves the
        // receiver uncalled.
        if (isError) {
            return;
        }
        try {
            switch (kind) {
                case 2:
                    ((TokenCallback) receiver).onTokenReceived(new JSONObject(response).getString("token"));
                    return;
                case 3:
                    ((VpaCallback) receiver).onVpaReceived(new JSONObject(response).getString("vpa"));
                    return;
                case 4: {
                    AddBank addBank = (AddBank) receiver;
                    JSONArray banks = new JSONArray(response);
                    ArrayList bankNames = new ArrayList();
                    for (int i = 0; i < banks.length(); i++) {
                        JSONObject bank = banks.getJSONObject(i);
                        // Each bank becomes a KeyedPair of id and name; a missing key in any entry
                        // aborts the loop, and bankNames keeps its old list because it is assigned
                        // only after the loop.
                        bankNames.add(new KeyedPair(bank.getString("bank_id"), bank.getString("bank_name")));
                    }
                    addBank.bankNames = bankNames;
                    // The pairs are shown through R.id.txt in R.layout.list_item, and
                    // ItemClickListener with kind 4 handles a pick.
                    addBank.bankNameInput.setAdapter(new ArrayAdapter(addBank, R.layout.list_item, R.id.txt, bankNames));
                    addBank.bankNameInput.setOnItemClickListener(new ItemClickListener(addBank, 4));
                    return;
                }
                case 5: {
                    JSONObject data = new JSONObject(response);
                    ((MemberRegistration) receiver).setCommission(data.getString("commission_type"), data.getString("commission"), data.getString("commission_unit"));
                    return;
                }
                case 6: {
                    JSONArray rows = new JSONArray(response);
                    ArrayList items = new ArrayList();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        // The seven values go in the constructor's order, amount first and
                        // display_id last; one row missing a key keeps the whole page from
                        // reaching bindReport.
                        items.add(new QRCollectionTransaction(row.getString("amount"), row.getString("transaction_date"), row.getString("transaction_id"),
                                row.getString("upi_reference_number"), row.getString("customer_name"), row.getString("business_name"), row.getString("display_id")));
                    }
                    ((QRCollectionReport) receiver).bindReport(items);
                    return;
                }
                case 7: {
                    JSONObject retailer = new JSONObject(response);
                    // No retailer has the number: the server's message is shown.
                    if (!retailer.has("retailer_id")) {
                        AppUtils.showToast(context, retailer.getString("message"));
                        return;
                    }
                    ((RetailerSelectListener) receiver).onRetailerSelected(retailer.getString("retailer_id"), retailer.getString("retailer_name"),
                            retailer.getString("display_id"), retailer.getString("business_name"), retailer.getString("profile_image"));
                    return;
                }
                default: {
                    JSONObject options = new JSONObject(response);
                    ((HomeFragment) receiver).showAddMoneyDialog(isSet(options, "upi_status"), options.getString("upi_message"),
                            isSet(options, "upi_apps_status"), options.getString("upi_apps_message"),
                            isSet(options, "gateway_status"), options.getString("gateway_message"),
                            isSet(options, "netbanking"), isSet(options, "credit_card"), isSet(options, "debit_card"), isSet(options, "upi"), isSet(options, "wallet"),
                            options.getString("nb_msg"), options.getString("cc_msg"), options.getString("dc_msg"), options.getString("upi_msg"), options.getString("wallet_msg"),
                            isSet(options, "vpa_automatic"), options.getString("vpa_message"),
                            isSet(options, "qr_automatic"), options.getString("qr_automatic_message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for the exact string "1", so "0", "true" or " 1" read as false, while a numeric 1
     * passes because getString turns it into "1"; a missing key throws and does not return false.
     */
    private static Boolean isSet(JSONObject object, String key) throws JSONException {
        return object.getString(key).equals("1");
    }
}
