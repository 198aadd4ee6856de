/*
 * Shows a commission report for a date range. On open, both date fields are filled with today's
 * date in dd/MM/yyyy and a request goes out at once; the search button sends the same request
 * again with whatever dates are in the fields. loadReport turns each field into yyyy-MM-dd, passes
 * it through AppUtils.encrypt and hands the request to ApiRequest together with this activity,
 * which is a StatusCallback. showStatus reads a JSON array reply and builds one inflated row per
 * entry in reportContainer, replacing any earlier rows. Each date field opens a picker that starts
 * at the date already typed in it.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.DateHelper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import forms.FormUtils;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.DefaultValues2;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import app.listeners.CommissionDateListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;

public class CommissionReport extends AppCompatActivity implements StatusCallback {

    /**
     * Both fields hold dd/MM/yyyy text, and every parse in this class uses that pattern, so text
     * in any other format takes the parse-failure path.
     */
    public EditText fromDate, toDate;
    public Button searchButton;
    public LinearLayout reportContainer;

    /**
     * Search handler: it runs the same loadReport as onCreate, with the current field values.
     */
    public void onSearchClick(View view) {
        loadReport();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_report);

        getSupportActionBar().setTitle(R.string.commission_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // The views must be looked up before loadReport runs, because loadReport reads fromDate
        // and toDate.
        fromDate = findViewById(R.id.txtFromDate);
        toDate = findViewById(R.id.txtToDate);
        searchButton = findViewById(R.id.btnSearch);
        reportContainer = findViewById(R.id.linear);

        // Both bounds start at today, so the first report covers a single day.
        fromDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        toDate.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        loadReport();

        ViewUtils.applyClickEffect(fromDate, toDate, searchButton);
    }

    @Override
    public final void showStatus(String result, boolean isError) {
        if (!isError) {
            try {
                // The old rows are cleared before parsing. If the reply is not a JSON array, they
                // are already gone and nothing takes their place.
                reportContainer.removeAllViews();
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString throws JSONException when a key is missing. That ends the loop:
                    // rows added before it stay, and the empty-result toast below is skipped.
                    String transactionID = jsonObject.getString("recharge_count");
                    String commission = jsonObject.getString("commission");
                    String creditAmount = jsonObject.getString("total_credit");
                    String debitAmount = jsonObject.getString("total_debit");
                    String name = jsonObject.getString("name");

                    // An amount that doesn't parse becomes zero instead of dropping the row.
                    // setScale(2, HALF_UP) below then gives 12.345 -> 12.35, 7 -> 7.00, and text
                    // such as abc -> 0.00.
                    BigDecimal commissionAmt;
                    try {
                        commissionAmt = new BigDecimal(commission);
                    } catch (Exception e) {
                        commissionAmt = BigDecimal.ZERO;
                    }

                    BigDecimal creditAmt;
                    try {
                        creditAmt = new BigDecimal(creditAmount);
                    } catch (Exception e) {
                        creditAmt = BigDecimal.ZERO;
                    }

                    BigDecimal debitAmt;
                    try {
                        debitAmt = new BigDecimal(debitAmount);
                    } catch (Exception e) {
                        debitAmt = BigDecimal.ZERO;
                    }

                    LayoutInflater inflater = LayoutInflater.from(this);
                    // Each row is inflated with no parent and attached by addView below, so every
                    // JSON entry gets its own view.
                    View view = inflater.inflate(R.layout.commission_report_view, null);

                    TextView tvUserID = view.findViewById(R.id.tvUserID);
                    TextView tvTotalRecharges = view.findViewById(R.id.tvTotalRecharges);
                    TextView tvCreditAmount = view.findViewById(R.id.tvCreditAmount);
                    TextView tvTotalCommission = view.findViewById(R.id.tvTotalCommission);
                    TextView tvDebitAmount = view.findViewById(R.id.tvDebitAmount);

                    tvUserID.setText(name);
                    tvTotalRecharges.setText(transactionID);
                    tvTotalCommission.setText(getResources().getString(R.string.rupee) + " " + commissionAmt.setScale(2, RoundingMode.HALF_UP));
                    tvCreditAmount.setText(getResources().getString(R.string.rupee) + " " + creditAmt.setScale(2, RoundingMode.HALF_UP));
                    tvDebitAmount.setText(getResources().getString(R.string.rupee) + " " + debitAmt.setScale(2, RoundingMode.HALF_UP));

                    reportContainer.addView(view);
                }
                // Every parsed entry adds exactly one child, so this is true only when the reply
                // array was empty.
                if (reportContainer.getChildCount() <= 0) {
                    int toastType = DefaultValues2.TOAST_TYPE;
                    AppUtils.showToast(this, getResources().getString(R.string.record_not_found));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Starts the picker at the date in fromDate, or at the current date when the field is empty;
     * if parsing fails, the date comes from DateHelper.fallbackDate. MONTH is zero-based, which is
     * what DatePickerDialog takes.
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

        // The listener gets 0 here and 1 in onToDateClick; that is the only difference between the
        // two handlers.
        DatePickerDialog dateDialog = new DatePickerDialog(CommissionReport.this,
                new app.listeners.CommissionDateListener(this, 0),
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

        DatePickerDialog dateDialog = new DatePickerDialog(CommissionReport.this,
                new app.listeners.CommissionDateListener(this, 1),
                year,
                month,
                day);
        DateHelper.configureDialog(dateDialog.getDatePicker(), dateDialog);
    }

    /**
     * A bound whose field is empty or fails to parse is sent as an empty string. Both keys are
     * always put into the map.
     */
    public final void loadReport() {

        HashMap<String, String> user = new HashMap<>();

        String fd = "";
        if (!FormUtils.textEquals(fromDate, "")) {
            try {
                // SimpleDateFormat is lenient by default, so a day out of range, such as 31/02,
                // rolls into the next month instead of throwing.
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

        // This activity is passed among the arguments as a StatusCallback; showStatus is the
        // method that takes a reply string.
        new ApiRequest(this, this, ApiUrls.COMMISSION_REPORT, user, this, Boolean.TRUE).execute();
    }
}
