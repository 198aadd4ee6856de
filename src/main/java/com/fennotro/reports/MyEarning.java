/*
 * Shows the earning report for the user named by AppUtils.userName and lets them filter it by
 * mobile number and a from/to date range. onCreate finds the views, hides the list behind a
 * shimmer placeholder and sends a request to ApiUrls.myEarning with only the encrypted user id.
 * onSearchClick sends the same request again with the number and date filters added. The activity
 * is passed to each ApiRequest as its StatusCallback, and showStatus turns the JSON array reply
 * into list rows and running totals of commission and recharge amount. The two date pickers start
 * on the date already typed in their field, or today if it is empty, and use MyEarningDateListener
 * for the picked date.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.listeners.ItemClickListener;
import app.listeners.MyEarningDateListener;
import app.listeners.OperatorTransactionItem;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.RecordListAdapter;
import app.util.StatusCallback;

import com.facebook.shimmer.ShimmerFrameLayout;

import forms.FormUtils;

import ui.ViewUtils;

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

public class MyEarning extends AppCompatActivity implements StatusCallback {
    /**
     * These view references are looked up once in onCreate and then read by showStatus and the
     * click handlers, so none of those may run before onCreate has set them.
     */
    public ListView earningList;
    public EditText fromDateField, toDateField, numberField;
    public Button searchButton;
    public TextView commissionTotalView, amountTotalView;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void showStatus(String response, boolean fail) {
        // When the request fails the list is shown as it is in place of the shimmer.
        if (!fail) {
            earningList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);

            // totalEarning and rechargeAmount are reassigned for every row. The totals start at
            // zero, so an empty array shows a commission of 0.00 and an amount of 0.
            BigDecimal totalEarning, totalCommission, totalAmount, rechargeAmount;
            totalCommission = BigDecimal.ZERO;
            totalAmount = BigDecimal.ZERO;

            ArrayList<OperatorTransactionItem> transactionList = new ArrayList<>();
            try {
                // A reply that is not a JSON array, or a row missing any key read below, throws
                // JSONException and ends the loop. Rows already added and their totals are still
                // shown.
                JSONArray earningReportArray = new JSONArray(response);
                for (int i = 0; i < earningReportArray.length(); i++) {
                    JSONObject earningJsonObject = earningReportArray.getJSONObject(i);

                    String mobileNumber = earningJsonObject.getString("number");
                    String rechargeAmt = earningJsonObject.getString("recharge_amount");
                    String operatorID = earningJsonObject.getString("operator_id");
                    String operator = earningJsonObject.getString("operator_name");
                    String serviceType = earningJsonObject.getString("service");
                    String commission = earningJsonObject.getString("credit_amount");
                    String userCommission = earningJsonObject.getString("debit_amount");
                    String walletBalance = earningJsonObject.getString("wallet_balance");
                    String transactionType = earningJsonObject.getString("transaction_type");
                    String transactionID = earningJsonObject.getString("txn_id");
                    String remark = earningJsonObject.getString("remark");
                    String dateTime = earningJsonObject.getString("recharge_date");
                    String customerName = earningJsonObject.getString("name");
                    String operatorImage = earningJsonObject.getString("icon");

                    // An amount that does not parse as a number, such as an empty string, counts
                    // as zero in the row and in the totals, and the row is still kept.
                    try {
                        rechargeAmount = new BigDecimal(rechargeAmt);
                    } catch (Exception e) {
                        rechargeAmount = BigDecimal.ZERO;
                    }

                    try {
                        totalEarning = new BigDecimal(commission);
                    } catch (Exception e) {
                        totalEarning = BigDecimal.ZERO;
                    }

                    // If the server text does not match yyyy-MM-dd HH:mm:ss, date keeps its
                    // starting value, the current time, and the row shows that time.
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        date = sdf.parse(dateTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Reformats to day/month/year with a 12-hour clock and an AM/PM marker, so in
                    // an English locale 14:05:00 becomes 02:05:00 PM.
                    sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                    dateTime = sdf.format(date);

                    // getString gives the text null for a JSON null, and that text is shown as a
                    // blank number instead.
                    if (mobileNumber.equals("null")) {
                        mobileNumber = "";
                    }

                    // The recharge amount drops trailing zeros, so 100.50 shows 100.5 and 100.00
                    // shows 100. The commission always shows two places rounded half up, so 2.345
                    // shows 2.35.
                    OperatorTransactionItem operatorTransaction = new OperatorTransactionItem(mobileNumber, rechargeAmount.stripTrailingZeros().toPlainString(), operatorID,
                            transactionID, totalEarning.setScale(2, RoundingMode.HALF_UP).toPlainString(), operator, serviceType, dateTime, customerName, operatorImage);
                    transactionList.add(operatorTransaction);

                    // The totals add unrounded values and are rounded only once for display. Two
                    // rows of 0.005 each show 0.01, but their total of 0.010 also shows 0.01, not
                    // 0.02.
                    totalCommission = totalCommission.add(totalEarning);
                    totalAmount = totalAmount.add(rechargeAmount);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            commissionTotalView.setText(getResources().getString(R.string.commission) + ": \u20B9 " + totalCommission.setScale(2, RoundingMode.HALF_UP).toPlainString());
            amountTotalView.setText(getResources().getString(R.string.amount) + ": \u20B9 " + totalAmount.stripTrailingZeros().toPlainString());

            // A new adapter is built for every reply, so each search replaces the whole list
            // instead of appending to it.
            RecordListAdapter adapter = new RecordListAdapter(MyEarning.this, R.layout.list_item_earning, transactionList, 3);
            earningList.setAdapter(adapter);

            // When no rows came back, the empty view stands in for the list.
            earningList.setEmptyView(emptyView);
            earningList.setOnItemClickListener(new ItemClickListener(MyEarning.this, 2));
        } else {
            earningList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            earningList.setEmptyView(emptyView);
        }
    }

    /**
     * Opens the picker on the date in the from field when it holds one. Text that fails to parse
     * as dd/MM/yyyy is replaced by whatever DateHelper.fallbackDate returns. An empty field leaves
     * the calendar on the current date.
     */
    public void onFromDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!FormUtils.textEquals(fromDateField, "")) {
            Date fromDate;
            try {
                fromDate = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateField.getText().toString().trim());
            } catch (ParseException e) {
                fromDate = DateHelper.fallbackDate(e);
            }
            calendar.setTime(fromDate);
        }
        // onToDateClick builds the same listener with 1 instead of 0.
        DatePickerDialog datePickerDialog = new DatePickerDialog(MyEarning.this, new MyEarningDateListener(MyEarning.this, 0),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DateHelper.configureDialog(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Builds the filtered request. The id and number are always sent, and an empty number field
     * sends the encrypted empty string. Each date is sent as yyyy-MM-dd or as an empty string.
     */
    public void onSearchClick(View view) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", AppUtils.encrypt(AppUtils.userName));
        if (FormUtils.textEquals(numberField, "")) {
            params.put("number", AppUtils.encrypt(""));
        } else {
            params.put("number", AppUtils.encrypt(numberField.getText().toString().trim()));
        }

        Date fromDate, toDate;
        String fDate = "", tDate = "";
        // A date that SimpleDateFormat cannot parse with dd/MM/yyyy is logged and sent as an empty
        // string, the same as a blank field.
        if (!FormUtils.textEquals(fromDateField, "")) {
            try {
                fromDate = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateField.getText().toString().trim());
                fDate = new SimpleDateFormat("yyyy-MM-dd").format(fromDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (!FormUtils.textEquals(toDateField, "")) {
            try {
                toDate = new SimpleDateFormat("dd/MM/yyyy").parse(toDateField.getText().toString().trim());
                tDate = new SimpleDateFormat("yyyy-MM-dd").format(toDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        params.put("from_date", AppUtils.encrypt(fDate));
        params.put("to_date", AppUtils.encrypt(tDate));

        // The request in onCreate passes false as the last argument; this one passes true. The
        // activity is again the callback for the reply.
        ApiRequest apiRequest = new ApiRequest(MyEarning.this, this, ApiUrls.myEarning, params, MyEarning.this, true);
        apiRequest.execute();
    }

    /**
     * Works the same way as onFromDateClick, but for the to field.
     */
    public void onToDateClick(View view) {
        Calendar calendar = Calendar.getInstance();
        if (!FormUtils.textEquals(toDateField, "")) {
            Date toDate;
            try {
                toDate = new SimpleDateFormat("dd/MM/yyyy").parse(toDateField.getText().toString().trim());
            } catch (ParseException e) {
                toDate = DateHelper.fallbackDate(e);
            }
            calendar.setTime(toDate);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(MyEarning.this, new MyEarningDateListener(MyEarning.this, 1),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DateHelper.configureDialog(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earning);
        getSupportActionBar().setTitle(R.string.my_earning);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        earningList = findViewById(R.id.lvEarning);
        fromDateField = findViewById(R.id.txtFromDate);
        toDateField = findViewById(R.id.txtToDate);
        numberField = findViewById(R.id.txtNumber);
        searchButton = findViewById(R.id.btnSearch);
        commissionTotalView = findViewById(R.id.tvTotalCommission);
        amountTotalView = findViewById(R.id.tvTotalAmount);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        // Keeps the soft keyboard hidden when the screen opens, even though the screen has text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        HashMap<String, String> params = new HashMap<>();
        params.put("id", AppUtils.encrypt(AppUtils.userName));
        // The list stays hidden behind the shimmer until showStatus swaps them, on success or on
        // failure.
        earningList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        new ApiRequest(MyEarning.this, this, ApiUrls.myEarning, params, MyEarning.this, false).execute();
        ViewUtils.applyClickEffect(fromDateField, toDateField, searchButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
