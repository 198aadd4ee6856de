/*
 * Multi-role object whose kind field decides how the four untyped slots are read. Kind 0 wraps a
 * Room database with two WorkProgress delete statements, kind 1 holds a single crypto object, and
 * kind 2 indexes emoji metadata from a typeface. Kinds 4, 5 and the customer-profile default path
 * issue API requests through start and parse the reply in showStatus. Callers must use the
 * constructor that fills the slots a method casts, because each method reads them with fixed
 * casts.
 */
package app.work;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.security.identity.IdentityCredential;

import androidx.appcompat.widget.ApiRequest;
import androidx.emoji2.text.flatbuffer.MetadataList;
import androidx.emoji2.text.w_2;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.BalanceListener;
import app.util.BooleanCallback;
import app.util.Customer;
import app.util.RecentRechargesListener;
import app.util.StatusCallback;

import client.ClientTask;
import androidx.core.util.Preconditions;
import config.OptionSet;
import androidx.room.RoomDatabase;
import forms.FormUtils;
import service.ServiceClient;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.Mac;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequestTask implements StatusCallback {

    // Selects which role this instance plays and how the generic slots below are interpreted.
    public int kind;
    /**
     * First slot: a ServiceClient, RoomDatabase, Signature, MetadataList or the request Context,
     * depending on kind.
     */
    public Object source;
    /**
     * Second slot: a ClientHolder, insert adapter, Cipher, per-entry char buffer or the requesting
     * Activity.
     */
    public Object helper;
    /**
     * Third slot: an OptionSet, the per-id delete statement, a Mac, the w_2 index, or the listener
     * that showStatus reports to.
     */
    public Object store;
    /**
     * Fourth slot: a ClientTask, the delete-all statement, an IdentityCredential, a Typeface, or
     * request data (a parameter map for kind 5, a Boolean flag otherwise).
     */
    public Object extra;

    /**
     * Kind 7 setup: one ServiceClient is created and shared by the holder and the task built after
     * it, so all three use the same client instance.
     */
    public ApiRequestTask() {
        super();
        kind = 7;
        ServiceClient client = new ServiceClient();
        source = client;
        helper = new ClientHolder(client);
        store = new OptionSet(3);
        extra = new ClientTask((ServiceClient) source, 11);
    }

    /**
     * Sets only kind and leaves all four slots null.
     */
    public ApiRequestTask(int kind) {
        super();
        this.kind = kind;
    }

    /**
     * Kind 0: store deletes progress for one work spec id and extra deletes every row, matching
     * deleteProgress and deleteAllProgress respectively.
     */
    public ApiRequestTask(RoomDatabase database) {
        super();
        kind = 0;
        source = database;
        helper = new InsertAdapter(this, database, 4);
        store = new WorkProgressDeleteQuery(database, 0);
        extra = new WorkProgressDeleteQuery(database, 1);
    }

    /**
     * Each kind 1 constructor puts its single crypto object in a different slot and nulls the
     * rest, so exactly one slot is non-null.
     */
    public ApiRequestTask(IdentityCredential identityCredential) {
        super();
        kind = 1;
        source = null;
        helper = null;
        store = null;
        extra = identityCredential;
    }

    public ApiRequestTask(Signature signature) {
        super();
        kind = 1;
        source = signature;
        helper = null;
        store = null;
        extra = null;
    }

    public ApiRequestTask(Cipher cipher) {
        super();
        kind = 1;
        source = null;
        helper = cipher;
        store = null;
        extra = null;
    }

    public ApiRequestTask(Mac mac) {
        super();
        kind = 1;
        source = null;
        helper = null;
        store = mac;
        extra = null;
    }

    public ApiRequestTask(Typeface typeface, MetadataList metadataList) {
        super();
        kind = 2;
        extra = typeface;
        source = metadataList;
        store = new w_2(1024);
        // Two chars per metadata entry: Character.toChars writes one char for a BMP code point or
        // a surrogate pair otherwise, and entry i starts at offset i*2, so no entry overlaps the
        // next.
        helper = new char[((MetadataList) source).listLength() * 2];
        int index = 0;
        final int count = ((MetadataList) source).listLength();
        while (index < count) {
            androidx.emoji2.text.q emoji = new androidx.emoji2.text.q(this, index);
            Character.toChars(emoji.c(), ((char[]) helper), index * 2);
            // Rejects an entry whose b() is zero or negative, since b() - 1 is passed next and
            // would otherwise fall below the start argument 0.
            Preconditions.checkArgument(emoji.b() > 0, "invalid metadata codepoint length");
            ((w_2) store).a(emoji, 0, emoji.b() - 1);
            ++index;
        }
    }

    /**
     * Request kinds: source must be a Context, helper an Activity, store the listener cast in
     * showStatus, and extra the data that start passes along.
     */
    public ApiRequestTask(Object context, Object activity, Object url, Object data, int kind) {
        super();
        this.kind = kind;
        source = context;
        helper = activity;
        store = url;
        extra = data;
    }

    /**
     * The form argument is not used; this only yields a kind 9 instance with empty slots.
     */
    public ApiRequestTask(FormUtils form) {
        this(9);
    }

    /**
     * Deletes the WorkProgress rows for one id using the statement in store; it needs the
     * RoomDatabase constructor and must run off the main thread.
     */
    public final void deleteProgress(String workSpecId) {
        final RoomDatabase database = (RoomDatabase) source;
        database.assertNotMainThread();
        final SupportSQLiteStatement statement = ((androidx.room.SharedSQLiteStatement) store).acquire();
        // A null id is bound as SQL NULL, and work_spec_id=NULL is never true, so no rows are
        // deleted.
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }
        // The update runs inside a transaction; endTransaction commits only if
        // setTransactionSuccessful was reached, so an exception rolls the delete back.
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // Ends the transaction first, then releases the statement back to the
            // SharedSQLiteStatement so a later acquire can reuse it.
            database.endTransaction();
            ((androidx.room.SharedSQLiteStatement) store).release(statement);
        }
    }

    /**
     * Same flow as deleteProgress but with the unparameterised statement in extra, which clears
     * the whole table.
     */
    public final void deleteAllProgress() {
        final RoomDatabase database = (RoomDatabase) source;
        database.assertNotMainThread();
        final SupportSQLiteStatement statement = ((androidx.room.SharedSQLiteStatement) extra).acquire();
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            ((androidx.room.SharedSQLiteStatement) extra).release(statement);
        }
    }

    /**
     * Parses an API reply according to kind and reports to the listener in store; kind 4 parses
     * regardless of isError, while kind 5 and the default path do nothing when isError is true.
     */
    @Override
    public void showStatus(String response, boolean isError) {
        ArrayList<HashMap<String, String>> recentRechargeList = null;
        switch (kind) {
            case 4:
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing balance key throws JSONException, which is caught below, and the
                    // listener is then not called.
                    String balanceString = jsonObject.getString("balance");
                    BigDecimal balance;
                    // A balance that is not a number becomes zero, so it is reported as 0.00
                    // instead of failing.
                    try {
                        balance = new BigDecimal(balanceString);
                    } catch (Exception e) {
                        balance = BigDecimal.ZERO;
                    }
                    // Rounds half up to two places: 12.345 gives 12.35 and 7 gives 7.00.
                    String formattedBalance = balance.setScale(2, RoundingMode.HALF_UP).toPlainString();
                    if (jsonObject.has("utility")) {
                        String utilityString = jsonObject.getString("utility");
                        BigDecimal utility;
                        try {
                            utility = new BigDecimal(utilityString);
                        } catch (Exception e) {
                            utility = BigDecimal.ZERO;
                        }
                        String formattedUtility = utility.setScale(2, RoundingMode.HALF_UP).toPlainString();
                    }
                    ((BalanceListener) store).onMessage(formattedBalance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 5:
                if(!isError) {
                    // The list is created before parsing, so the listener gets a non-null list,
                    // possibly empty.
                    recentRechargeList = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        // Any exception, such as a missing key or a date not in yyyy-MM-dd
                        // HH:mm:ss form, ends the loop; rows parsed before it are still delivered.
                        for (int index = 0; index < jsonArray.length(); ++index) {
                            JSONObject rechargeObject = jsonArray.getJSONObject(index);
                            String operatorId = rechargeObject.getString("operator_id");
                            String operatorName = rechargeObject.getString("operator_name");
                            String number = rechargeObject.getString("number");
                            String amount = rechargeObject.getString("recharge_amount");
                            String date = rechargeObject.getString("recharge_date");
                            String status = rechargeObject.getString("status");
                            String id = rechargeObject.getString("recharge_id");
                            String icon = rechargeObject.getString("icon");
                            BigDecimal amountValue;
                            try {
                                amountValue = new BigDecimal(amount);
                            } catch (Exception e) {
                                amountValue = BigDecimal.ZERO;
                            }
                            // Drops trailing zeros without scientific notation: 100.00 gives 100
                            // and 49.50 gives 49.5.
                            String formattedAmount = amountValue.stripTrailingZeros().toPlainString();
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // Converts the server timestamp to a day-first, 12-hour form with an
                            // AM/PM marker, using the default locale and time zone.
                            String formattedDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(inputFormat.parse(date));
                            HashMap<String, String> item = new HashMap<>();
                            item.put("operator_id", operatorId);
                            item.put("operator", operatorName);
                            item.put("number", number);
                            item.put("amount", formattedAmount);
                            item.put("date", formattedDate);
                            item.put("status", status);
                            item.put("recharge_id", id);
                            item.put("operator_image", icon);
                            recentRechargeList.add(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((RecentRechargesListener) store).onRechargesLoaded(recentRechargeList);
                }
                break;
            default:
                // Used for every kind other than 4 and 5: fills a Customer from the profile JSON,
                // stores it in AppUtils.session and signals TRUE.
                if (!isError) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Customer customer = new Customer();
                        customer.customerDisplayId = jsonObject.getString("customer_display_id");
                        customer.customerType = jsonObject.getString("customer_type");
                        customer.firstName = jsonObject.getString("first_name");
                        customer.lastName = jsonObject.getString("last_name");
                        customer.address = jsonObject.getString("address");
                        // A bad or missing birth date only leaves dateOfBirth unset; parsing of
                        // the other fields continues.
                        try {
                            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                            Date date = inputFormat.parse(jsonObject.getString("date_of_birth"));
                            SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                            customer.dateOfBirth = outputFormat.format(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Each getString here throws on a missing key, which skips both the
                        // session update and the callback.
                        customer.pincode = jsonObject.getString("pincode");
                        customer.village = jsonObject.getString("village");
                        customer.district = jsonObject.getString("district");
                        customer.state = jsonObject.getString("state");
                        customer.email = jsonObject.getString("email");
                        customer.mobileNumber = jsonObject.getString("mobile");
                        customer.aadhaarNumber = jsonObject.getString("aadhaar_number");
                        customer.panNumber = jsonObject.getString("pan_number");
                        customer.taluka = jsonObject.getString("taluka");
                        customer.businessName = jsonObject.getString("business_name");
                        customer.gstNumber = jsonObject.getString("gst_number");
                        customer.aadhaarFile = jsonObject.getString("aadhaar_file");
                        customer.panFile = jsonObject.getString("pan_file");
                        customer.photoFile = jsonObject.getString("photo_file");
                        customer.kycStatus = jsonObject.getString("kyc_status");
                        customer.aadhaarBackFile = jsonObject.getString("aadhaar_back_file");
                        if (jsonObject.has("ekyc_status") && !jsonObject.getString("ekyc_status").equals("null"))
                            jsonObject.getString("ekyc_status");
                        if (jsonObject.has("aadhaar_name"))
                            jsonObject.getString("aadhaar_name");
                        if (jsonObject.has("middle_name") && !jsonObject.getString("middle_name").equals("null"))
                            jsonObject.getString("middle_name");
                        if (jsonObject.has("icici_qr"))
                            jsonObject.getString("icici_qr");
                        if (jsonObject.has("kyc_alert"))
                            jsonObject.getString("kyc_alert");
                        if (jsonObject.has("fk_ekyc") && !jsonObject.getString("fk_ekyc").equals("null"))
                            jsonObject.getString("fk_ekyc");
                        // The session is replaced only after every required field has parsed, and
                        // the callback fires after that, so listeners see the new customer.
                        AppUtils.session = customer;
                        ((BooleanCallback) store).onResult(Boolean.TRUE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Builds the request for this kind and executes it, handing this instance over as the
     * StatusCallback.
     */
    public void start() {
        final var request = switch(this.kind){
            // Kind 5 sends the map held in extra as parameters with a fixed FALSE flag; kind 4 and
            // the default path send an empty map and take the flag from extra.
            case 5 -> new ApiRequest((Context) this.source, (Activity) this.helper, ApiUrls.recentRechargesUrl, (HashMap<String, String>) this.extra, this, Boolean.FALSE);
            case 4 -> new ApiRequest((Context) this.source, (Activity) this.helper, ApiUrls.balanceUrl, new HashMap<String, String>(), this, (Boolean) this.extra);
            default -> {
                final var map= new HashMap<String, String>();
                yield new ApiRequest((Context) this.source, (Activity) this.helper, ApiUrls.customerProfileUrl, map, this, (Boolean) this.extra);
            }
        };
        request.execute();
    }

    /**
     * Creates a ServiceClient on first use when source is null; any other non-ServiceClient value
     * in source makes the cast throw ClassCastException.
     */
    public final ServiceClient getSource(){
        if((ServiceClient) this.source == null){
            source = new ServiceClient();
        }
        return (ServiceClient) source;
    }
}
