/*
 * Lists fund requests in a ListView: at first without filters, and on search by date range and
 * optional transaction number. onCreate sends a request with an empty parameter map and shows a
 * shimmer placeholder in place of the list until showStatus runs. showStatus swaps the placeholder
 * for the list whether or not the reply is an error. Each JSON entry becomes a FundRequestItem:
 * dates are reformatted for display, trailing zeros are stripped from the amount, and the numeric
 * payment mode is mapped to a string resource. The date fields open pickers, and onSearchClick
 * builds from_date and to_date the same way the commission screen does.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.activity.DateHelper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.facebook.shimmer.ShimmerFrameLayout;

import forms.FormUtils;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.listeners.FundRequestDateListener;
import app.listeners.ItemClickListener;
import app.listeners.FundRequestItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;

public class FundRequestSummary extends AppCompatActivity implements StatusCallback {

    /**
     * fromDate and toDate hold dd/MM/yyyy text; transactionNumber is optional and is read only in
     * onSearchClick.
     */
    public EditText fromDate, toDate, transactionNumber;
    public Button searchButton;
    public ListView listView;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request_summary);

        getSupportActionBar().setTitle(R.string.payment_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        fromDate = findViewById(R.id.txtFromDate);
        toDate = findViewById(R.id.txtToDate);
        searchButton = findViewById(R.id.btnSearch);
        listView = findViewById(R.id.lvFundRequest);
        transactionNumber = findViewById(R.id.txtTransactionNumber);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        // Keeps the soft keyboard closed when the screen opens, even though transactionNumber is a
        // text field that can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The map is empty, so the first load sends no dates and no transaction number.
        HashMap<String, String> user = new HashMap<>();

        // The list stays hidden and the shimmer stays visible until showStatus switches both.
        listView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        new ApiRequest(this, this, ApiUrls.FUND_REQUEST_REPORT, user, this, Boolean.FALSE).execute();

        ViewUtils.applyClickEffect(searchButton, fromDate, toDate);
    }

    @Override
    public final void showStatus(String result, boolean isError) {
        if (!isError) {
            // Both branches switch the same two views, so the shimmer is removed after any reply,
            // error or not.
            listView.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            // The list is built outside the try, so entries parsed before a JSONException still
            // reach the adapter. A missing key in one entry drops that entry and every entry after
            // it.
            ArrayList<FundRequestItem> itemsList = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String transactionNumber = jsonObject.getString("utr_number");
                    String amount = jsonObject.getString("amount");
                    String from_Bank = jsonObject.getString("from_bank");
                    String toBank = jsonObject.getString("to_bank");
                    String status = jsonObject.getString("status");
                    String rd = jsonObject.getString("request_date");

                    // getString returns the text null for a JSON null; here that text is turned
                    // into an empty string.
                    if (from_Bank.equals("null")) {
                        from_Bank = "";
                    }

                    // requestDate stays empty if request_date doesn't parse. Otherwise 24-hour
                    // time becomes 12-hour time with AM/PM and day first, for example 14:05:30 ->
                    // 02:05:30 PM.
                    String requestDate = "";
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(rd);
                        requestDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    BigDecimal amt;
                    try {
                        // An amount that isn't numeric becomes zero. stripTrailingZeros with
                        // toPlainString below turns 250.50 into 250.5 and 1500.00 into 1500,
                        // avoiding the 1.5E+3 form that toString would give.
                        amt = new BigDecimal(amount);
                    } catch (Exception e) {
                        amt = BigDecimal.ZERO;
                    }

                    // pMode stays 0 if payment_mode isn't an integer. Zero and any code not listed
                    // below leave pModeStr empty.
                    int pMode = 0;
                    String paymentMode = jsonObject.getString("payment_mode");

                    try {
                        pMode = Integer.parseInt(paymentMode);
                    } catch (Exception ignored) { }

                    String pModeStr = "";
                    switch (pMode) {
                        case -1: pModeStr = getResources().getString(R.string.fund_transfer); break;
                        case 1: pModeStr = getResources().getString(R.string.cash); break;
                        case 2: pModeStr = getResources().getString(R.string.cheque); break;
                        case 3: pModeStr = getResources().getString(R.string.neft); break;
                        case 4: pModeStr = getResources().getString(R.string.rtgs); break;
                        case 5: pModeStr = getResources().getString(R.string.imps); break;
                        case 6: pModeStr = getResources().getString(R.string.upi); break;
                        case 7: pModeStr = getResources().getString(R.string.third_party_app); break;
                        case 8: pModeStr = getResources().getString(R.string.upi_app_payment); break;
                        case 9: pModeStr = getResources().getString(R.string.collect_pay_request); break;
                        case 10: pModeStr = getResources().getString(R.string.upi_payment); break;
                        case 11: pModeStr = getResources().getString(R.string.qr); break;
                        case 12: pModeStr = getResources().getString(R.string.payment_gateway); break;
                    }

                    String pd = jsonObject.getString("process_date");
                    String processDate = "";
                    // A JSON null process date is skipped, and processDate stays empty.
                    if (!pd.equals("null")) {
                        try {
                            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(pd);
                            processDate = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    String remark = jsonObject.getString("remark");

                    String paymentDate = jsonObject.getString("payment_date");
                    String requestPaymentDate = "";
                    try {
                        // The pattern covers only the date part. DateFormat.parse(String) ignores
                        // trailing text, so a value with a time after the date still parses.
                        Date date = new SimpleDateFormat("yyyy-MM-dd").parse(paymentDate);
                        requestPaymentDate = new SimpleDateFormat("dd/MM/yyyy").format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // The amount is passed on as plain text with trailing zeros removed, not as a
                    // BigDecimal.
                    FundRequestItem item = new FundRequestItem(transactionNumber, amt.stripTrailingZeros().toPlainString(), from_Bank, toBank, status, requestDate, pModeStr, processDate, remark, requestPaymentDate);
                    itemsList.add(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A new adapter is built on every successful reply, replacing the previous list; the
            // empty view shows when itemsList is empty.
            MultiTypeAdapter adapter = new MultiTypeAdapter(this, this, R.layout.list_item_fund_request, itemsList, 15);
            listView.setAdapter(adapter);
            listView.setEmptyView(emptyView);
            listView.setOnItemClickListener(new ItemClickListener(this, 0));
        } else {
            // No adapter is set here, so a list from an earlier reply stays. If no adapter was
            // ever set, the ListView counts as empty and shows emptyView.
            listView.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            listView.setEmptyView(emptyView);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Starts the picker at the date in fromDate, or at the current date when the field is empty;
     * if parsing fails, the date comes from DateHelper.fallbackDate. MONTH is zero-based, as
     * DatePickerDialog takes it. The listener gets 0 here and 1 in onToDateClick.
     */
    public void onFromDateClick(View view) {

        final Calendar calendar = Calendar.getInstance();

        if (!FormUtils.textEquals(fromDate, "")) {
            Date selectedDate;

            try {
                selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(fromDate.getText().toString().trim());
            } catch (ParseException e) {
                selectedDate = DateHelper.fallbackDate(e);
            }

            calendar.setTime(selectedDate);
        }

        final int year = calendar.get(android.icu.util.Calendar.YEAR);
        final int month = calendar.get(android.icu.util.Calendar.MONTH);
        final int day = calendar.get(android.icu.util.Calendar.DAY_OF_MONTH);

        DatePickerDialog dateDialog = new DatePickerDialog(FundRequestSummary.this,
                new FundRequestDateListener(this, 0),
                year,
                month,
                day);
        DateHelper.configureDialog(dateDialog.getDatePicker(), dateDialog);
    }

    /**
     * Works like onFromDateClick, but reads toDate and builds the listener with 1.
     */
    public void onToDateClick(View view) {

        final Calendar calendar = Calendar.getInstance();

        if (!FormUtils.textEquals(toDate, "")) {
            Date selectedDate;

            try {
                selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(toDate.getText().toString().trim());
            } catch (ParseException e) {
                selectedDate = DateHelper.fallbackDate(e);
            }

            calendar.setTime(selectedDate);
        }

        final int year = calendar.get(android.icu.util.Calendar.YEAR);
        final int month = calendar.get(android.icu.util.Calendar.MONTH);
        final int day = calendar.get(android.icu.util.Calendar.DAY_OF_MONTH);

        DatePickerDialog dateDialog = new DatePickerDialog(FundRequestSummary.this,
                new FundRequestDateListener(this, 1),
                year,
                month,
                day);
        DateHelper.configureDialog(dateDialog.getDatePicker(), dateDialog);
    }

    /**
     * A bound whose field is empty or fails to parse is sent as an empty string, and both date
     * keys are always sent. Lenient parsing rolls a day out of range, such as 31/02, into the next
     * month.
     */
    public void onSearchClick(View view) {

        HashMap<String, String> user = new HashMap<>();

        String fd = "";
        if (!FormUtils.textEquals(fromDate, "")) {
            try {
                Date date2 = new SimpleDateFormat("dd/MM/yyyy").parse(fromDate.getText().toString().trim());
                fd = new SimpleDateFormat("yyyy-MM-dd").format(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        String td = "";
        if (!FormUtils.textEquals(toDate, "")) {
            try {
                Date date2 = new SimpleDateFormat("dd/MM/yyyy").parse(toDate.getText().toString().trim());
                td = new SimpleDateFormat("yyyy-MM-dd").format(date2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        user.put("from_date", AppUtils.encrypt(fd));
        user.put("to_date", AppUtils.encrypt(td));
        // txn_id is taken from the transactionNumber field through FormUtils.putIfNotEmpty.
        FormUtils.putIfNotEmpty(transactionNumber, user, "txn_id");

        // Unlike onCreate, this does not hide the list or show the shimmer before the request, so
        // the old rows stay on screen while it runs.
        new ApiRequest(this, this, ApiUrls.FUND_REQUEST_REPORT, user, this, Boolean.TRUE).execute();
    }
}
