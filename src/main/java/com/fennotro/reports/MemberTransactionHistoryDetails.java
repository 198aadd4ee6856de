/*
 * Shows one member's transactions between two dates chosen by the user. onCreate fills both date
 * fields with the current day, reads the member from the DownlineDetails extra, sets the title and
 * runs a first load. loadTransactions rewrites the dd/MM/yyyy fields as yyyy-MM-dd, passes the id
 * and both dates through AppUtils.encrypt and sends the request with this activity as callback.
 * showStatus parses each JSON transaction into a TransactionItem, formatting its amount and date,
 * and shows the items through a MultiTypeAdapter. Date pickers fill the fields through listeners
 * that receive this activity and a field index, and onSearchClick reloads with the current range.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.facebook.shimmer.ShimmerFrameLayout;

import forms.FormUtils;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.DownlineDetails;
import app.util.StatusCallback;
import app.util.TransactionItem;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.listeners.MemberHistoryDateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.activity.DateHelper;

public class MemberTransactionHistoryDetails extends AppCompatActivity implements StatusCallback {

    public EditText fromDateInput, toDateInput;
    public ListView reportList;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Empty until the Details extra supplies a value, so a request sent before then carries an
     * empty id.
     */
    public String customerId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_member_transaction_history_details);
        AppCompatActivity ac = this;

        fromDateInput = findViewById(R.id.txtFromDate);
        toDateInput = findViewById(R.id.txtToDate);
        Button searchButton = findViewById(R.id.btnSearch);
        reportList = findViewById(R.id.lvReport);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        getSupportActionBar().setTitle(R.string.member_transaction_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // Both fields start at the current day, so the first load sends the same from and to date.
        fromDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        toDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        Intent intent = getIntent();
        if (intent.hasExtra("Details")) {
            // The cast assumes the extra is a DownlineDetails. Only its firstName, lastName,
            // displayId and customerId are read.
            DownlineDetails obj = (DownlineDetails) intent.getSerializableExtra("Details");
            getSupportActionBar().setTitle(obj.firstName + " " + obj.lastName + " (" + obj.displayId + ")");
            customerId = obj.customerId;
            reportList.setVisibility(View.GONE);
            // The shimmer replaces the list only on this branch. Without the extra, nothing loads
            // until a search is made.
            shimmerLayout.setVisibility(View.VISIBLE);
            // The first load passes false for showProgress while the shimmer is showing; a search
            // passes true.
            loadTransactions(false);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Opens a date picker preset to the from field's date. With an empty field the calendar keeps
     * the current time; an unparsable one uses whatever DateHelper.fallbackDate returns for the
     * exception.
     */
    public void onFromDateClick(View view) {
        Calendar newCalender = Calendar.getInstance();
        if (!FormUtils.textEquals(fromDateInput, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateHelper.fallbackDate(e);
            }
            newCalender.setTime(date);
        }

        int year = newCalender.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it is passed on unchanged.
        int month = newCalender.get(Calendar.MONTH);
        int dayOfMonth = newCalender.get(Calendar.DAY_OF_MONTH);

        // Index 0 marks the from field for the listener; onToDateClick passes 1 for the to field.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new MemberHistoryDateListener(this, 0), year, month, dayOfMonth);
        // The dialog is handed to DateHelper.configureDialog together with its DatePicker.
        DateHelper.configureDialog(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Works the same as onFromDateClick, but for the to field, with listener index 1.
     */
    public void onToDateClick(View view) {
        Calendar newCalender = Calendar.getInstance();
        if (!FormUtils.textEquals(toDateInput, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateHelper.fallbackDate(e);
            }
            newCalender.setTime(date);
        }

        int year = newCalender.get(Calendar.YEAR);
        int month = newCalender.get(Calendar.MONTH);
        int dayOfMonth = newCalender.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new MemberHistoryDateListener(this, 1), year, month, dayOfMonth);
        DateHelper.configureDialog(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Builds the request from the current field contents each time, so a search uses whatever
     * dates the pickers last wrote. showProgress goes straight to ApiRequest.
     */
    public final void loadTransactions(Boolean showProgress) {
        AppCompatActivity ac = this;
        final HashMap<String, String> details = new HashMap<>();
        details.put("id", AppUtils.encrypt(customerId));

        String fromDate = "", toDate = "";
        // A field that is empty or fails to parse leaves its date as an empty string, which is
        // still encrypted and sent.
        if (!FormUtils.textEquals(fromDateInput, "")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
                // The same day is rewritten with the year first and dashes between the parts, the
                // form sent to the endpoint.
                fromDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!FormUtils.textEquals(toDateInput, "")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
                toDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        details.put("from_date", AppUtils.encrypt(fromDate));
        details.put("to_date", AppUtils.encrypt(toDate));

        ApiRequest request = new ApiRequest(ac, ac, ApiUrls.memberTransactionDetailsUrl, details, this, showProgress);
        request.execute();
    }


    /**
     * Reloads with a progress indicator. The list and shimmer are not swapped back, so the old
     * rows stay until the reply arrives.
     */
    public void onSearchClick(View view) {
        loadTransactions(true);
    }

    @Override
    public final void showStatus(String json, boolean result) {
        if (!result) {
            reportList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);

            ArrayList<TransactionItem> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // Every key read here with getString is required. A missing one throws
                    // JSONException, which ends the loop and keeps only the items before it.
                    String operator_id = object.getString("operator_id");
                    String operator_name = object.getString("operator_name");
                    String number = object.getString("number");
                    String status = object.getString("status");
                    String recharge_amount = object.getString("recharge_amount");
                    
                    BigDecimal rechargeAmount;
                    try {
                        // An amount that will not parse becomes zero rather than ending the loop.
                        rechargeAmount = new BigDecimal(recharge_amount);
                    } catch (Exception e) {
                        rechargeAmount = BigDecimal.ZERO;
                    }

                    String txn_id = object.getString("txn_id");
                    String recharge_date = object.getString("recharge_date");
                    // If recharge_date does not match yyyy-MM-dd HH:mm:ss, the parse fails and the
                    // current time is shown in its place.
                    Date date = new Date();
                    try {
                        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(recharge_date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Reformats with the day first and a 12-hour clock with an AM/PM marker, so a
                    // time of 14:05:09 becomes 02:05:09 PM.
                    recharge_date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date);
                    String operator_reference = object.getString("operator_reference");
                    String circle_id = object.getString("circle_id");
                    String circle_name = object.getString("circle_name");

                    String api_message = object.getString("api_message");
                    String icon = object.getString("icon");
                    String optional1 = object.has("optional1") ? object.getString("optional1") : "";
                    String optional2 = object.has("optional2") ? object.getString("optional2") : "";
                    String optional3 = object.has("optional3") ? object.getString("optional3") : "";
                    String optional4 = object.has("optional4") ? object.getString("optional4") : "";
                    String service = object.getString("service");
                    TransactionItem item;
                    // A JSON null read by getString comes back as the text "null", which is
                    // swapped for an empty number. The amount loses trailing zeros, so "50.00"
                    // shows as "50" and "12.50" as "12.5".
                    if (!number.equals("null"))
                        item = new TransactionItem(operator_name, number, status, rechargeAmount.stripTrailingZeros().toPlainString(), txn_id, recharge_date, operator_reference, service, api_message, icon, optional1, optional2, optional3, optional4);
                    else
                        item = new TransactionItem(operator_name, "", status, rechargeAmount.stripTrailingZeros().toPlainString(), txn_id, recharge_date, operator_reference, service, api_message, icon, optional1, optional2, optional3, optional4);
                    list.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A new adapter replaces the old one on each reply, so a search result fully replaces
            // the previous rows.
            MultiTypeAdapter adapter = new MultiTypeAdapter(this, list, true);
            reportList.setAdapter(adapter);
            reportList.setEmptyView(emptyView);
        } else {
            reportList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            // No adapter is set on this branch, so the list counts as empty and the empty view
            // appears.
            reportList.setEmptyView(emptyView);
        }
    }
}
