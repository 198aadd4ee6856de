/*
 * Shows profit for one member: each recharge with its credit amount, plus totals for the recharge
 * amounts and the commission. onCreate fills both date fields with today's date. Only when a
 * DownlineDetails extra is present does it set the title, store the customer id and call
 * loadReport. loadReport sends the encrypted id and both dates to MEMBER_PROFIT_REPORT. showStatus
 * builds OperatorTransactionItem rows and adds up the totals. memberId has to be set before
 * loadReport, because it is read at request time.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.listeners.ItemClickListener;
import app.listeners.MemberProfitDateListener;
import app.listeners.OperatorTransactionItem;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.DownlineDetails;
import app.util.RecordListAdapter;
import app.util.StatusCallback;

import com.facebook.shimmer.ShimmerFrameLayout;

import forms.FormUtils;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import androidx.activity.DateHelper;

public class MemberProfitReport extends AppCompatActivity implements StatusCallback {

    public EditText fromDateInput, toDateInput;
    public ListView reportList;
    public TextView rechargeAmountView, commissionView;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Customer id taken from the Details extra. Without that extra it stays empty, and a search
     * still sends it encrypted.
     */
    public String memberId = "";

    @Override
    public void showStatus(String response, boolean isError) {
        // The totals start at zero on each success reply, so they cover only the current result.
        if (!isError) {
            reportList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);

            ArrayList<OperatorTransactionItem> historyList = new ArrayList<>();
            BigDecimal totalRechargeAmount = BigDecimal.ZERO, totalProfit = BigDecimal.ZERO;
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    // All fourteen keys must be present, including those that never reach the
                    // item. getString throws on a missing key and the catch below ends the loop,
                    // so both the rows and the totals cover only the elements before it.
                    String number = object.getString("number"),
                            recharge_amount = object.getString("recharge_amount"),
                            operator_id = object.getString("operator_id"),
                            operator_name = object.getString("operator_name"),
                            service = object.getString("service"),
                            credit_amount = object.getString("credit_amount"),
                            debit_amount = object.getString("debit_amount"),
                            wallet_balance = object.getString("wallet_balance"),
                            transaction_type = object.getString("transaction_type"),
                            transaction_id = object.getString("txn_id"),
                            remark = object.getString("remark"),
                            date = object.getString("recharge_date"),
                            status = object.getString("name"),
                            operator_image = object.getString("icon");

                    // Non-numeric amounts count as zero, both in the row and in the totals.
                    BigDecimal ra;
                    try {
                        ra = new BigDecimal(recharge_amount);
                    } catch (Exception e) {
                        ra = BigDecimal.ZERO;
                    }

                    BigDecimal ca;
                    try {
                        ca = new BigDecimal(credit_amount);
                    } catch (Exception e) {
                        ca = BigDecimal.ZERO;
                    }

                    // t starts as the current time, so a recharge_date that fails to parse shows
                    // as now, not as blank.
                    Date t = new Date();
                    try {
                        t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(t);

                    // A number that is the literal text null is shown blank.
                    if(number.equals("null")) {
                        number = "";
                    }
                    // The recharge amount drops trailing zeros, so 200.00 becomes 200. The credit
                    // amount is fixed at two places with HALF_UP, so 1.005 becomes 1.01 and 2.5
                    // becomes 2.50.
                    OperatorTransactionItem item = new OperatorTransactionItem(number, ra.stripTrailingZeros().toPlainString(), operator_id, transaction_id, ca.setScale(2, RoundingMode.HALF_UP).toPlainString(), operator_name, service, date, status, operator_image);
                    historyList.add(item);

                    // The totals add the unrounded credit amounts and round once when shown. Two
                    // rows of 0.005 each show 0.01 apiece, but the total shows 0.01, not 0.02.
                    totalProfit = totalProfit.add(ca);
                    totalRechargeAmount = totalRechargeAmount.add(ra);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The rupee sign here is a literal, while the details screen takes it from resources.
            commissionView.setText("₹ " + totalProfit.setScale(2, RoundingMode.HALF_UP).toPlainString());
            rechargeAmountView.setText("₹ " + totalRechargeAmount.stripTrailingZeros().toPlainString());

            RecordListAdapter adapter = new RecordListAdapter(this, R.layout.list_item_earning, historyList, 3);
            reportList.setAdapter(adapter);

            reportList.setEmptyView(emptyView);
            reportList.setOnItemClickListener(new ItemClickListener(this, 1));
        } else {
            reportList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            reportList.setEmptyView(emptyView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_profit_report);

        fromDateInput = findViewById(R.id.txtFromDate);
        toDateInput = findViewById(R.id.txtToDate);
        Button searchButton = findViewById(R.id.btnSearch);
        reportList = findViewById(R.id.lvReport);
        rechargeAmountView = findViewById(R.id.tvRechargeAmount);
        commissionView = findViewById(R.id.tvCommission);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        getSupportActionBar().setTitle(R.string.member_profit_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        fromDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        toDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        // Without the Details extra no request is sent, so the shimmer and the list keep their
        // layout state until a search.
        Intent intent = getIntent();
        if (intent.hasExtra("Details")) {
            DownlineDetails details = (DownlineDetails) intent.getSerializableExtra("Details");
            // The title is the first name, a space, the last name, then the display id in
            // parentheses. It replaces the report title set above.
            getSupportActionBar().setTitle(details.firstName + " " + details.lastName + " (" + details.displayId + ")");
            memberId = details.customerId;

            reportList.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
            loadReport(false);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Starts the picker on the from field's date, or on today when the field is empty. The
     * listener index 0 here, against 1 in onToDateClick, separates the two pickers.
     */
    public void onFromDateClick(View view) {
        Calendar mcurrentDate = Calendar.getInstance();
        if(!FormUtils.textEquals(fromDateInput, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateHelper.fallbackDate(e);
            }
            mcurrentDate.setTime(date);
        }

        int year = mcurrentDate.get(Calendar.YEAR);
        int month = mcurrentDate.get(Calendar.MONTH);
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new MemberProfitDateListener(this, 0),year, month, day);
        DateHelper.configureDialog(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public void onToDateClick(View view) {
        Calendar mcurrentDate = Calendar.getInstance();
        if(!FormUtils.textEquals(toDateInput, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateHelper.fallbackDate(e);
            }
            mcurrentDate.setTime(date);
        }

        int year = mcurrentDate.get(Calendar.YEAR);
        int month = mcurrentDate.get(Calendar.MONTH);
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new MemberProfitDateListener(this, 1),year, month, day);
        DateHelper.configureDialog(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * The member id is added first, then both dates converted to yyyy-MM-dd. An empty or
     * unparseable field is sent as an encrypted empty string.
     */
    public final void loadReport(Boolean showProgress) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", AppUtils.encrypt(memberId));
        String from_date = ""; if(!FormUtils.textEquals(fromDateInput, "")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
                from_date = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String to_date = ""; if(!FormUtils.textEquals(toDateInput, "")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(toDateInput.getText().toString().trim());
                to_date = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        params.put("from_date", AppUtils.encrypt(from_date));
        params.put("to_date", AppUtils.encrypt(to_date));

        new ApiRequest(this, this, ApiUrls.MEMBER_PROFIT_REPORT, params, this, showProgress).execute();
    }

    /**
     * Passes true for showProgress, but unlike the first load it does not swap the list for the
     * shimmer.
     */
    public void onSearchClick(View view) {
        loadReport(true);
    }
}
