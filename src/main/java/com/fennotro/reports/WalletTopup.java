/*
 * Lists wallet top-up records for one downline member, whose details arrive in the Details intent
 * extra. onCreate puts the member's name in the title, stores the member's customer id in
 * downlineId and, when the extra is present, clicks the search button. onSearchClick sends the
 * encrypted date range and member id to the wallet top-up endpoint. showStatus copies each JSON
 * object from the response array into a list that goes straight to MultiTypeAdapter, without
 * reading any fields on this screen. The date fields are filled by pickers opened from
 * onFromDateClick and onToDateClick; they show dd/MM/yyyy and are sent as yyyy-MM-dd.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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

import in.thedreammoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.listeners.WalletTopupDateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;
import androidx.activity.DateHelper;

/**
 * Implements only StatusCallback, so unlike WalletSummary this screen has no balance display.
 */
public class WalletTopup extends AppCompatActivity implements StatusCallback {

    public EditText txtFromDate, txtToDate;
    public Button btnSearch;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    public ListView lvFundRequest;

    /**
     * Stays empty until a Details extra supplies customerId; without one, searches send an
     * encrypted empty downline_id.
     */
    public String downlineId = "";

    @Override
    public final void showStatus(String message, boolean isError) {
        // There is no request-state check here. Every successful callback is treated as the fund
        // request list. Errors show the list as it is in place of the shimmer.
        if (!isError) {
            lvFundRequest.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);

            // Holds the objects as they are; objects added before a JSONException remain and are
            // still shown.
            ArrayList<JSONObject> requestList = new ArrayList<>();

            try {
                JSONArray jsonArray = new JSONArray(message);
                for (int i = 0; i < jsonArray.length(); i++) {
                    requestList.add(jsonArray.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A new adapter replaces earlier rows on each successful response, and an empty list
            // brings up emptyView.
            MultiTypeAdapter fundRequestAdapter = new MultiTypeAdapter(this, WalletTopup.this,  R.layout.list_item_fund_request, requestList, 20);
            lvFundRequest.setAdapter(fundRequestAdapter);
            lvFundRequest.setEmptyView(emptyView);
        } else {
            lvFundRequest.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            lvFundRequest.setEmptyView(emptyView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_topup);

        getSupportActionBar().setTitle(R.string.member_wallet_topup);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        txtFromDate = (EditText) findViewById(R.id.txtFromDate);
        txtToDate = (EditText) findViewById(R.id.txtToDate);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        lvFundRequest = (ListView) findViewById(R.id.lvFundRequest);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        // Keeps the soft keyboard hidden when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Intent i = getIntent();
        if (i.hasExtra("Details")) {
            DownlineDetails details = (DownlineDetails) i.getSerializableExtra("Details");
            // The title becomes first name, last name and the display id in brackets, for example
            // A B (X1).
            getSupportActionBar().setTitle(details.firstName + " " + details.lastName + " (" + details.displayId + ")");
            downlineId = details.customerId;

            // The shimmer is shown only on this path; later searches from the button do not show
            // it, and showStatus hides it either way.
            lvFundRequest.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            // Runs the first search right away with both date fields empty. This happens before
            // ViewUtils.applyClickEffect is called below.
            btnSearch.performClick();
        }

        ViewUtils.applyClickEffect(btnSearch, txtFromDate, txtToDate);

    }

    /**
     * Uses the same picker logic as WalletSummary, with WalletTopupDateListener receiving 0 for
     * the from field.
     */
    public void onFromDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!FormUtils.textEquals(txtFromDate, "")) {
            Date callDt;
            try {
                callDt = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                callDt = DateHelper.fallbackDate(e);
            }

            calendar.setTime(callDt);
        }

        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new WalletTopupDateListener(this, 0), mYear, mMonth, mDay);
        DateHelper.configureDialog(dialog.getDatePicker(), dialog);
    }

    /**
     * Builds from_date and to_date the same way as WalletSummary and adds the member's id; every
     * value, empty ones included, is encrypted before it is sent.
     */
    public void onSearchClick(View view) {
        HashMap<String, String> data = new HashMap<>();

        String fromDate = "";
        String toDate = "";

        if (!FormUtils.textEquals(txtFromDate, "")) {
            try {
                Date dt = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                // Parsing is lenient, so an out-of-range day rolls over. Text that does not fit
                // the pattern leaves this bound as an empty string.
                fromDate = new SimpleDateFormat("yyyy-MM-dd").format(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!FormUtils.textEquals(txtToDate, "")) {
            try {
                Date dt = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                toDate = new SimpleDateFormat("yyyy-MM-dd").format(dt);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        data.put("from_date", AppUtils.encrypt(fromDate));
        data.put("to_date", AppUtils.encrypt(toDate));
        data.put("downline_id", AppUtils.encrypt(downlineId));

        // The response comes back through showStatus; no shimmer is shown for this request.
        new ApiRequest(this, this, ApiUrls.WALLET_TOPUP_URL, data, this, true).execute();
    }


    /**
     * Mirrors onFromDateClick for the to field, passing 1 to the listener.
     */
    public void onToDateClick(View view) {
        Calendar calendar = Calendar.getInstance();

        if (!FormUtils.textEquals(txtToDate, "")) {
            Date callDt;
            try {
                callDt = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
            } catch (ParseException e) {
                callDt = DateHelper.fallbackDate(e);
            }

            calendar.setTime(callDt);
        }

        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new WalletTopupDateListener(this, 1), mYear, mMonth, mDay);
        DateHelper.configureDialog(dialog.getDatePicker(), dialog);
    }

    /**
     * Treats the up arrow as a back press, then delegates to the superclass.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
