/*
 * Sales summary for a date range. onCreate shows the session user's name, ID and mobile number,
 * fills both date fields with today and calls fetchSalesReport at once, so today's figures load
 * without a tap. The two date handlers open pickers seeded from the fields, and Search runs
 * fetchSalesReport again. The SALES_REPORT reply reaches showStatus, which parses eight balances
 * and passes title/value pairs to showSummary to draw as cards in the grid. onResult downloads the
 * profile photo when it receives true.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import images.ImageDownloadTask;

import app.callbacks.ApiConfig;

import app.work.ApiRequestTask;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.BooleanCallback;
import app.util.DefaultValues2;
import app.util.StatusCallback;

import app.listeners.TodaysSalesDateListener;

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

import org.json.JSONObject;

import ui.ViewUtils;
import androidx.activity.DateHelper;

public class TodaysSalesReport extends AppCompatActivity implements BooleanCallback, StatusCallback {

    /**
     * The date fields hold dd/MM/yyyy text. fetchSalesReport and both pickers parse that exact
     * pattern, so text in any other form is sent as empty or sends the picker to the fallback
     * date.
     */
    public EditText txtFromDate, txtToDate;
    public Button btnSearch;
    public TextView tvCustomerName, tvUserID, tvMobileNumber;
    /**
     * Holds one card per summary row; showSummary rebuilds it on every reply.
     */
    public GridLayout gridLayout;
    public ImageView ivPhoto;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_sales_report);

        getSupportActionBar().setTitle(R.string.todays_sales_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        txtFromDate = (EditText) findViewById(R.id.txtFromDate);
        txtToDate = (EditText) findViewById(R.id.txtToDate);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        tvCustomerName = (TextView) findViewById(R.id.tvCustomerName);
        tvUserID = (TextView) findViewById(R.id.tvUserID);
        tvMobileNumber = (TextView) findViewById(R.id.tvMobileNumber);
        gridLayout = (GridLayout) findViewById(R.id.grid_layout);
        ivPhoto = (ImageView) findViewById(R.id.ivPhoto);

        Calendar calendar = Calendar.getInstance();
        // This is the same pattern the pickers and fetchSalesReport parse, so changing it here
        // alone would break both.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String currentDateString = simpleDateFormat.format(calendar.getTime());
        txtFromDate.setText(currentDateString);
        txtToDate.setText(currentDateString);

        // Read from AppUtils.session once; later changes to the session do not update these views.
        tvCustomerName.setText(AppUtils.session.firstName + " " + AppUtils.session.lastName);
        tvUserID.setText(AppUtils.session.customerDisplayId);
        tvMobileNumber.setText(AppUtils.session.mobileNumber);

        new ApiRequestTask(this, this, this, Boolean.FALSE, 6).start();
        ViewUtils.applyClickEffect(txtFromDate, txtToDate, btnSearch);

        // Runs with both fields set to today, so the first request covers a single day.
        fetchSalesReport();
    }

    public void onFromDateClick(View view) {
        Calendar calendar = Calendar.getInstance();

        // An empty field leaves the calendar at today; otherwise the picker opens on the date in
        // the field.
        if (!FormUtils.textEquals(txtFromDate, "")) {
            Date currentDate;
            try {
                currentDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
            } catch (ParseException e) {
                // On a parse failure the calendar is seeded with whatever DateHelper.fallbackDate
                // returns.
                currentDate = DateHelper.fallbackDate(e);
            }
            calendar.setTime(currentDate);
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog expects, so no
        // adjustment is needed.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The listener gets 0 here and 1 in onToDateClick; that value is the only thing that tells
        // the two pickers apart.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new TodaysSalesDateListener(this,0), year, month, day);
        DateHelper.configureDialog(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Works like onFromDateClick, but reads txtToDate and tags the listener with 1.
     */
    public void onToDateClick(View view) {
       Calendar calendar = Calendar.getInstance();

        if (!FormUtils.textEquals(txtToDate, "")) {
            Date currentDate;
            try {
                currentDate = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
            } catch (ParseException e) {
                currentDate = DateHelper.fallbackDate(e);
            }
            calendar.setTime(currentDate);
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new TodaysSalesDateListener(this,1), year, month, day);
        DateHelper.configureDialog(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * Converts each field from dd/MM/yyyy to the yyyy-MM-dd form used in the request, so
     * 05/03/yyyy is sent as yyyy-03-05.
     */
    public final void fetchSalesReport() {
        HashMap<String, String> map = new HashMap<>();
        String fromDate = "";
        // An empty or unparsable field leaves an empty string, which is still encrypted and sent,
        // so both keys are always present.
        if (!FormUtils.textEquals(txtFromDate, "")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtFromDate.getText().toString().trim());
                fromDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        String toDate = "";
        if (!FormUtils.textEquals(txtToDate, "")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(txtToDate.getText().toString().trim());
                toDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        map.put("from_date", AppUtils.encrypt(fromDate));
        map.put("to_date", AppUtils.encrypt(toDate));
        // The reply goes to showStatus. Every call, including each Search tap, sends a new
        // request.
        new ApiRequest(this, this, ApiUrls.SALES_REPORT, map, this, Boolean.TRUE).execute();
    }

    /**
     * Queries again with the text currently in both date fields.
     */
    public void onSearchClick(View view) {
        fetchSalesReport();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void onResult(Boolean result) {
        // When given true and a non-blank photo path, downloads the photo from the base URL joined
        // with that path. False or a blank path downloads nothing.
        if (result && !AppUtils.session.photoFile.trim().equals("")) {
            ImageDownloadTask imageDownloadTask = new ImageDownloadTask(TodaysSalesReport.this);
            imageDownloadTask.execute(ApiConfig.baseUrl + AppUtils.session.photoFile);
        }
    }

    @Override
    public final void showStatus(String result, boolean isError) {
        if (!isError) {
            // A bare "1" counts as a failure and only shows a toast, so the grid keeps its
            // previous cards.
            if (result.equals("1")) {
                int defaultType = DefaultValues2.DEFAULT_TYPE;
                AppUtils.showToast(TodaysSalesReport.this, getResources().getString(R.string.failed_to_get_data));
            } else {
                try {
                    // All eight keys must be present. A missing one throws JSONException, the
                    // outer catch logs it and showSummary is skipped.
                    JSONObject object = new JSONObject(result);
                    String opening_balance = object.getString("opening_balance");
                    String closing_balance = object.getString("closing_balance");
                    String total_recharge = object.getString("total_recharge");
                    String add_balance = object.getString("add_balance");
                    String transfer_amt = object.getString("transfer_amt");
                    String refund_amt = object.getString("refund_amt");
                        String commission = object.getString("commission");
                        String surcharge = object.getString("surcharge");

                    // Each amount is parsed on its own, so one malformed value shows 0.00 without
                    // hiding the others.
                    BigDecimal openingBal, closingBal, total_Recharge, add_Balance, transfer_Amt, refund_Amt, comm, sc;
                    try {
                        openingBal = new BigDecimal(opening_balance);
                    } catch (Exception e) {
                        openingBal = BigDecimal.ZERO;
                    }
                    try {
                        closingBal = new BigDecimal(closing_balance);
                    } catch (Exception e) {
                        closingBal = BigDecimal.ZERO;
                    }
                    try {
                        total_Recharge = new BigDecimal(total_recharge);
                    } catch (Exception e) {
                        total_Recharge = BigDecimal.ZERO;
                    }
                    try {
                        add_Balance = new BigDecimal(add_balance);
                    } catch (Exception e) {
                        add_Balance = BigDecimal.ZERO;
                    }
                    try {
                        transfer_Amt = new BigDecimal(transfer_amt);
                    } catch (Exception e) {
                        transfer_Amt = BigDecimal.ZERO;
                    }
                    try {
                        refund_Amt = new BigDecimal(refund_amt);
                    } catch (Exception e) {
                        refund_Amt = BigDecimal.ZERO;
                    }
                        try {
                            comm = new BigDecimal(commission);
                        } catch (Exception e) {
                            comm = BigDecimal.ZERO;
                        }

                        try {
                            sc = new BigDecimal(surcharge);
                        } catch (Exception e) {
                            sc = BigDecimal.ZERO;
                        }


                    // The row order here is the grid order: opening, closing, added balance,
                    // transfer, total recharge, refund, commission, surcharge.
                    ArrayList<HashMap<String, String>> list = new ArrayList<>();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("title", getResources().getString(R.string.opening_balance));
                    // setScale(2, HALF_UP) fixes two decimals: "12.345" shows 12.35, "7" shows
                    // 7.00 and a fallback zero shows 0.00.
                    map.put("value", String.valueOf(openingBal.setScale(2, RoundingMode.HALF_UP).toPlainString()));
                    list.add(map);

                    map = new HashMap<>();
                    map.put("title", getResources().getString(R.string.closing_balance));
                    map.put("value", String.valueOf(closingBal.setScale(2, RoundingMode.HALF_UP).toPlainString()));
                    list.add(map);

                    map = new HashMap<>();
                    map.put("title", getResources().getString(R.string.add_balance));
                    map.put("value", String.valueOf(add_Balance.setScale(2, RoundingMode.HALF_UP).toPlainString()));
                    list.add(map);

                    map = new HashMap<>();
                    map.put("title", getResources().getString(R.string.balance_transfer));
                    map.put("value", String.valueOf(transfer_Amt.setScale(2, RoundingMode.HALF_UP).toPlainString()));
                    list.add(map);

                    map = new HashMap<>();
                    map.put("title", getResources().getString(R.string.total_recharge));
                    map.put("value", String.valueOf(total_Recharge.setScale(2, RoundingMode.HALF_UP).toPlainString()));
                    list.add(map);

                    map = new HashMap<>();
                    map.put("title", getResources().getString(R.string.add_old_refund));
                    map.put("value", String.valueOf(refund_Amt.setScale(2, RoundingMode.HALF_UP).toPlainString()));
                    list.add(map);

                        map = new HashMap<>();
                        map.put("title", getResources().getString(R.string.commission));
                        map.put("value", String.valueOf(comm.setScale(2, RoundingMode.HALF_UP).toPlainString()));
                        list.add(map);

                        map = new HashMap<>();
                        map.put("title", getResources().getString(R.string.surcharge));
                        map.put("value", String.valueOf(sc.setScale(2, RoundingMode.HALF_UP).toPlainString()));
                        list.add(map);

                    showSummary(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void showSummary(ArrayList<HashMap<String, String>> list) {
        // Cleared first so each reply replaces the previous cards instead of adding to them.
        gridLayout.removeAllViews();
        for (HashMap<String, String> map : list) {
            // Inflated without a parent, so each card gets default layout params from gridLayout
            // when it is added.
            View item = LayoutInflater.from(TodaysSalesReport.this).inflate(R.layout.sales_report_view, null);
            TextView tvTitle = (TextView) item.findViewById(R.id.tvTitle);
            TextView tvAmount = (TextView) item.findViewById(R.id.tvAmount);
            tvTitle.setText(map.get("title").toString());
            tvAmount.setText(map.get("value").toString());

            GridLayout.Spec rowSpan = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.columnSpec = rowSpan;

            gridLayout.addView(item);
        }

        // After layout, each child is set to an equal share of the grid width. A measured width of
        // 720 with 2 columns gives 360 per child.
        gridLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = gridLayout.getMeasuredWidth();
                // Integer division drops the remainder, so a width of 721 over 2 columns still
                // gives 360 and leaves one pixel unused.
                int childWidth = width / gridLayout.getColumnCount();
                for (int i = 0; i < gridLayout.getChildCount(); i++) {
                    View view = gridLayout.getChildAt(i);
                    GridLayout.LayoutParams params = (GridLayout.LayoutParams) view.getLayoutParams();
                    // setLayoutParams requests another layout, which fires this listener again.
                    // Skipping children already at the target width stops that cycle.
                    if (params.width == childWidth) continue;
                    params.width = childWidth;
                    view.setLayoutParams(params);
                }
            }
        });
    }
}
