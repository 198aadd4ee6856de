/*
 * Shows the signed-in account's wallet ledger. onCreate starts an unfiltered wallet summary
 * request and a second background task, and onSearchClick repeats the summary request using the
 * date range in the two fields. showStatus turns the JSON array in the response into WalletEntry
 * rows for the list. The requestState field links request and response: it is set to stateLoading
 * before each summary request, and showStatus builds rows only while it holds that value. The date
 * fields are filled by DatePickerDialogs opened from onFromDateClick and onToDateClick; they hold
 * dd/MM/yyyy text that is sent to the server as yyyy-MM-dd.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.facebook.shimmer.ShimmerFrameLayout;

import forms.FormUtils;

import app.work.ApiRequestTask;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.BalanceListener;
import app.util.RecordListAdapter;
import app.util.StatusCallback;
import app.util.WalletEntry;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.listeners.ItemClickListener;
import app.listeners.WalletSummaryDateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;
import androidx.activity.DateHelper;

/**
 * Screen that lists wallet ledger entries. The list arrives through showStatus and the balance
 * through onMessage.
 */
public class WalletSummary extends AppCompatActivity implements StatusCallback, BalanceListener {

    /**
     * Receives the balance string from onMessage exactly as given; no formatting is applied on
     * this screen.
     */
    public TextView walletBalance;
    /**
     * Both fields hold dd/MM/yyyy text. The pickers and onSearchClick parse them with that
     * pattern, and an empty field means that bound is left unset.
     */
    public EditText txtFromDate, txtToDate;
    public Button btnSearch;

    /**
     * Starts at 0 and is set to stateLoading before each wallet summary request; a success
     * callback that arrives while it is still 0 is ignored by showStatus.
     */
    public Integer requestState = 0;
    /**
     * showStatus compares against this with compareTo, so the check depends on the boxed values
     * and not on Integer object identity.
     */
    public final Integer stateLoading = 1;
    public ListView lvWalletSummary;
    /**
     * Placeholder shown while the first request is in flight; showStatus hides it on errors and on
     * accepted success responses.
     */
    public ShimmerFrameLayout mShimmerViewContainer;
    /**
     * Registered as the list's empty view, so it appears whenever the adapter has no rows, for
     * example after a response that fails to parse.
     */
    public RelativeLayout emptyView;

    /**
     * Called with the server's response text. On success this must be a JSON array of ledger
     * objects: each needs created_at, remark and transaction_type, while the amounts and number
     * may be missing.
     */
    @Override
    public final void showStatus(String message, boolean isError) {
        // Error callbacks keep the list's old rows and, on the first load, show the empty list in
        // place of the shimmer.
        if (!isError) {
            // Only the response of the wallet summary request is handled here
            if (requestState.compareTo(stateLoading) == 0) {
                lvWalletSummary.setVisibility(View.VISIBLE);
                mShimmerViewContainer.setVisibility(View.GONE);

                // Filled in array order. If a JSONException occurs, the rows parsed before it are
                // kept and still shown, because the catch below falls through to the adapter code.
                ArrayList<WalletEntry> walletEntries = new ArrayList<>();

                try {
                    JSONArray jsonArray = new JSONArray(message);

                    BigDecimal credit;
                    BigDecimal debit;
                    BigDecimal balance;
                    String balRemarks;
                    String transactionType;
                    String recharge_number;
                    // For example, a three-element array yields three entries in the same order,
                    // and an empty array yields none, so the empty view appears.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String date = jsonObject.getString("created_at");
                        // Defaults to the current time, so a created_at value that fails to parse
                        // is shown as the moment of parsing rather than being skipped.
                        Date dateStamp = new Date();
                        DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // Turns the server's 24-hour timestamp into 12-hour form with an AM/PM
                        // marker after the day/month/year part, so a time of 14:05:09 is shown as
                        // 02:05:09 PM.
                        DateFormat dateFormat2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");

                        try {
                            dateStamp = dateFormat1.parse(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        date = dateFormat2.format(dateStamp);

                        // A missing key, a JSON null (which getString returns as the text null) or
                        // any non-numeric text throws, and the amount falls back to zero, so
                        // credit, debit and balance are always set.
                        try {
                            credit = new BigDecimal(jsonObject.getString("credit_amount"));
                        } catch (Exception e) {
                            credit = BigDecimal.ZERO;
                        }

                        try {
                            debit = new BigDecimal(jsonObject.getString("debit_amount"));
                        } catch (Exception e) {
                            debit = BigDecimal.ZERO;
                        }

                        try {
                            balance = new BigDecimal(jsonObject.getString("wallet_balance"));
                        } catch (Exception e) {
                            balance = BigDecimal.ZERO;
                        }
                        // Unlike the amounts, remark and transaction_type are required: getString
                        // throws JSONException when either key is missing, which ends the loop at
                        // this element.
                        balRemarks = jsonObject.getString("remark");
                        transactionType = jsonObject.getString("transaction_type");
                        if (jsonObject.has("number")) {
                            // Maps both an absent key and a JSON null to a Java null;
                            // WalletSummaryDetails keeps its number row hidden for null.
                            recharge_number = !jsonObject.getString("number").equals("null") ? jsonObject.getString("number") : null;
                        } else {
                            recharge_number = null;
                        }
                        // Each amount is rounded to two places with HALF_UP before it is stored,
                        // so 12.345 becomes 12.35 and 5 becomes 5.00.
                        WalletEntry walletEntry = new WalletEntry(date, credit.setScale(2, RoundingMode.HALF_UP), debit.setScale(2, RoundingMode.HALF_UP), balance.setScale(2, RoundingMode.HALF_UP), balRemarks, transactionType, recharge_number);
                        walletEntries.add(walletEntry);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // A new adapter replaces any earlier rows on each accepted success response.
                RecordListAdapter adapter = new RecordListAdapter(this, R.layout.list_item_wallet, walletEntries, 2);
                lvWalletSummary.setAdapter(adapter);
                lvWalletSummary.setOnItemClickListener(new ItemClickListener(this,3));
                lvWalletSummary.setEmptyView(emptyView);
            }
        } else {
            // Matches the success path's view switching, so a failed request also ends the shimmer
            // and lets the empty view show if no rows exist.
            lvWalletSummary.setVisibility(View.VISIBLE);
            mShimmerViewContainer.setVisibility(View.GONE);
            lvWalletSummary.setEmptyView(emptyView);
        }
    }

    /**
     * Binds the views, shows the shimmer and starts the first summary request with an empty
     * parameter map, so the initial list has no date filter.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_summary);

        getSupportActionBar().setTitle(R.string.wallet_summary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        walletBalance = (TextView) findViewById(R.id.tvWalletBalance);
        txtFromDate = (EditText) findViewById(R.id.txtFromDate);
        txtToDate = (EditText) findViewById(R.id.txtToDate);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        lvWalletSummary = (ListView) findViewById(R.id.lvWalletSummary);
        mShimmerViewContainer = findViewById(R.id.shimmer_layout);
        emptyView = findViewById(R.id.empty_view);
        LinearLayout ll_total_balance = findViewById(R.id.totalBalanceLayout);

        ViewUtils.applyClickEffect(txtFromDate, txtToDate, btnSearch);

        HashMap<String, String> data = new HashMap<>();

        lvWalletSummary.setVisibility(View.GONE);
        mShimmerViewContainer.setVisibility(View.VISIBLE);

        // Must be set before execute so that showStatus accepts this response.
        requestState = stateLoading;
        new ApiRequest(WalletSummary.this, this, ApiUrls.WALLET_SUMMARY_URL, data, this, false).execute();

        new ApiRequestTask(WalletSummary.this, this, WalletSummary.this, false, 4).start();
    }

    /**
     * Opens a date picker for the from field. It starts at the field's current date, or at today
     * when the field is empty.
     */
    public void onFromDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!FormUtils.textEquals(txtFromDate, "")) {
            Date callDt;
            try {
                callDt = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                // Text that does not parse is replaced by whatever DateHelper.fallbackDate returns
                // for the exception.
                callDt = DateHelper.fallbackDate(e);
            }

            calendar.setTime(callDt);
        }

        int mYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so the value
        // is passed without adjustment.
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Apart from the field it reads, this picker differs from onToDateClick's only in passing
        // 0 to the listener, where that method passes 1.
        DatePickerDialog dialog = new DatePickerDialog(this, new WalletSummaryDateListener(this, 0), mYear, mMonth, mDay);
        DateHelper.configureDialog(dialog.getDatePicker(), dialog);
    }

    /**
     * Repeats the summary request with the chosen date range. Unlike onCreate, it does not hide
     * the list or show the shimmer first.
     */
    public void onSearchClick(View view) {
        HashMap<String, String> data = new HashMap<>();

        String fromDate = "";
        String toDate = "";

        if (!FormUtils.textEquals(txtFromDate, "")) {
            try {
                // SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls
                // into the next month instead of failing. Only text that does not fit the pattern
                // reaches the catch, which leaves this bound empty.
                Date dt = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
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

        // Empty strings are still encrypted and sent, so an unset bound reaches the server as an
        // encrypted empty value and is not omitted.
        data.put("from_date", AppUtils.encrypt(fromDate));
        data.put("to_date", AppUtils.encrypt(toDate));

        // Sets the state again so showStatus accepts this response.
        requestState = stateLoading;
        new ApiRequest(this, this, ApiUrls.WALLET_SUMMARY_URL, data, this, true).execute();
    }

    /**
     * Works the same way as onFromDateClick but reads txtToDate.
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

        DatePickerDialog dialog = new DatePickerDialog(this, new WalletSummaryDateListener(this, 1), mYear, mMonth, mDay);
        DateHelper.configureDialog(dialog.getDatePicker(), dialog);
    }

    /**
     * Writes the received string into walletBalance unchanged.
     */
    @Override
    public final void onMessage(String walletAmount) {
        walletBalance.setText(walletAmount);
    }

    /**
     * Treats the action bar's up arrow as a back press, then delegates to the superclass.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
