/*
 * Shows a credit and debit report, either for members or, when the isSelfReport extra is true, a
 * self report with its own endpoint and title. onCreate fills both date fields with today's date,
 * reads the extra into selfReport, shows the shimmer and calls loadReport. loadReport picks the
 * endpoint from selfReport and sends both dates as encrypted yyyy-MM-dd text. showStatus flattens
 * each element of the JSON array reply into a string map for the adapter. selfReport has to be set
 * before loadReport runs, because the URL is chosen at request time.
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

import app.callbacks.MultiTypeAdapter;
import app.listeners.MemberCreditDebitDateListener;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import com.facebook.shimmer.ShimmerFrameLayout;

import forms.FormUtils;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.ViewUtils;
import androidx.activity.DateHelper;

public class MemberCreditDebit extends AppCompatActivity implements StatusCallback {

    public static final int DEFAULT_VALUE = 0;

    public EditText fromDateInput, toDateInput;
    public Button searchButton;
    public ListView reportList;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Picks the endpoint in loadReport and the title in onCreate. It stays false unless the
     * launching intent carries isSelfReport set to true.
     */
    public Boolean selfReport = false;

    @Override
    public void showStatus(String response, boolean isError) {
        // Builds one map per array element. An error reply only reveals the list and sets no
        // adapter, so any earlier result stays on screen.
        if (!isError) {
            reportList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);

            ArrayList<HashMap<String, String>> transactions = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // These keys are required. getString throws on a missing key, the outer catch
                    // ends the loop, and only the rows built before the bad element reach the
                    // adapter. The member name comes from transferer_name when that key exists,
                    // and otherwise from downline_customer.
                    String transfer_date = jsonObject.getString("transfer_date"),
                            amount = jsonObject.getString("amount"),
                            status = jsonObject.getString("status"),
                            narration = jsonObject.getString("narration"),
                            memberName = jsonObject.has("transferer_name") ? jsonObject.getString("transferer_name") :  jsonObject.getString("downline_customer"),
                            memberID = jsonObject.getString("customer_display_id"),
                            date = "";
                    // Turns the 24-hour server timestamp into 12-hour time with an AM/PM marker,
                    // so hour 14 shows as 02 PM. If parsing fails, date stays empty and the row is
                    // still added.
                    try {
                        Date t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(transfer_date);
                        date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(t);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // An amount that BigDecimal cannot parse, such as non-numeric text, is shown
                    // as zero.
                    BigDecimal am;
                    try {
                        am = new BigDecimal(amount);
                    } catch (Exception e) {
                        am = BigDecimal.ZERO;
                    }

                    // Optional keys fall back to the empty string, so every map holds all eleven
                    // keys.
                    String business_name = jsonObject.has("business_name") ? jsonObject.getString("business_name") : "";
                    String mobile = jsonObject.has("mobile") ? jsonObject.getString("mobile") : "";
                    String fund_transfer_id = jsonObject.has("fund_transfer_id") ? jsonObject.getString("fund_transfer_id") : "";
                    String payment_status = jsonObject.has("payment_status") ? jsonObject.getString("payment_status") : "";
                    String is_advance = jsonObject.has("is_advance") ? jsonObject.getString("is_advance") : "";

                    // member_name, date, amount, member_id, remark, status, business_name and
                    // mobile_number are the keys MemberCreditDebitDetails reads from its Details
                    // extra. Renaming one here means changing it there too.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("member_name", memberName);
                    map.put("date", date);
                    // stripTrailingZeros followed by toPlainString turns 150.00 into 150 rather
                    // than 1.5E+2, and 0.50 into 0.5.
                    map.put("amount", am.stripTrailingZeros().toPlainString());
                    map.put("member_id", memberID);
                    map.put("remark", narration);
                    map.put("status", status);
                    map.put("business_name", business_name);
                    map.put("mobile_number", mobile);
                    map.put("fund_transfer_id", fund_transfer_id);
                    map.put("payment_status", payment_status);
                    map.put("is_advance", is_advance);
                    transactions.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            MultiTypeAdapter adapter = new MultiTypeAdapter(this, this, R.layout.member_cr_dr_view, transactions, 17);
            reportList.setAdapter(adapter);
            reportList.setEmptyView(emptyView);
        } else {
            reportList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            reportList.setEmptyView(emptyView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_credit_debit);

        getSupportActionBar().setTitle(R.string.member_credit_debit_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        fromDateInput = findViewById(R.id.txtFromDate);
        toDateInput = findViewById(R.id.txtToDate);
        searchButton = findViewById(R.id.btnSearch);
        reportList = findViewById(R.id.lvReport);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        // The member title set above is replaced only when isSelfReport is present and true. A
        // false value keeps the member title.
        Intent intent = getIntent();
        if (intent.hasExtra("isSelfReport")) {
            selfReport = intent.getBooleanExtra("isSelfReport", false);
           if(selfReport) {
               getSupportActionBar().setTitle(R.string.credit_debit_report);
           }
        }

        // Both fields start at today, so the first load asks only for today's entries.
        fromDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        toDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));

        ViewUtils.applyClickEffect(fromDateInput, toDateInput, searchButton);

        // The first load shows the shimmer here and passes false. onSearchClick skips this swap
        // and passes true instead, so the list stays visible during a search.
        reportList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        loadReport(false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Starts the picker on the day in the from field, or on today when the field is empty.
     * Listener index 0 here, against 1 in onToDateClick, separates the two pickers.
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

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new MemberCreditDebitDateListener(this, 0),year, month, day);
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

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new MemberCreditDebitDateListener(this, 1),year, month, day);
        DateHelper.configureDialog(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * An empty or unparseable field is sent as an encrypted empty string. Lenient parsing lets an
     * out-of-range day roll over instead of failing.
     */
    public final void loadReport(Boolean showProgress) {
        HashMap<String, String> params = new HashMap<>();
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

        // This is evaluated on each call, so the endpoint always follows the current value of
        // selfReport.
        String url = selfReport ? ApiUrls.SELF_CREDIT_DEBIT_REPORT : ApiUrls.MEMBER_CREDIT_DEBIT_REPORT;
        new ApiRequest(this, this, url, params, this, showProgress).execute();
    }

    public void onSearchClick(View view) {
        loadReport(true);
    }
}
