/*
 * Shows internal payment transfers filtered by a from date and a to date. The click handlers open
 * a DatePickerDialog that starts on the date in a field. loadReport converts both fields from
 * dd/MM/yyyy to yyyy-MM-dd, encrypts them and sends them to INTERNAL_PAYMENT_TRANSFER_REPORT,
 * passing the activity as the StatusCallback. showStatus turns a JSON array reply into list rows.
 * loadReport hides the list behind the shimmer, and only showStatus swaps them back.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.callbacks.MultiTypeAdapter;
import app.listeners.InternalTransferDateListener;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import com.facebook.shimmer.ShimmerFrameLayout;

import forms.FormUtils;

import in.thedreammoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;
import androidx.activity.DateHelper;

public class InternalPaymentTransferReport extends AppCompatActivity implements StatusCallback {

    /**
     * These views are bound in onCreate and every other method reads them, so none of those
     * methods may run before the findViewById calls.
     */
    public EditText fromDateInput, toDateInput;
    public ListView transactionList;
    public Button searchButton;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    /**
     * Starts the picker on the day in the from field, or on the current date when the field is
     * empty. The listener index 0 here, against 1 in onToDateClick, is the only thing that tells
     * the two pickers apart.
     */
    public void onFromDateClick(View view) {
        Calendar mcurrentDate = Calendar.getInstance();
        if(!FormUtils.textEquals(fromDateInput, "")) {
            Date date;
            try {
                // The field holds dd/MM/yyyy text. On a parse failure DateHelper.fallbackDate gives
                // today, which the picker then opens on.
                date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
            } catch (ParseException e) {
                date = DateHelper.fallbackDate(e);
            }
            mcurrentDate.setTime(date);
        }

        // Calendar.MONTH is zero-based, which is the convention DatePickerDialog takes, so the
        // month is passed on unchanged.
        int year = mcurrentDate.get(Calendar.YEAR);
        int month = mcurrentDate.get(Calendar.MONTH);
        int day = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new InternalTransferDateListener(this, 0),year, month, day);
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

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new InternalTransferDateListener(this, 1),year, month, day);
        DateHelper.configureDialog(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    /**
     * The list is hidden and the shimmer shown before the request is built. showStatus is the only
     * place that reverses this.
     */
    public final void loadReport() {
        transactionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        // An empty field, or text that fails to parse, leaves from_date as the empty string, which
        // is still encrypted and sent. SimpleDateFormat is lenient by default, so a day of 32
        // rolls into the next month instead of failing.
        String from_date = ""; if(!FormUtils.textEquals(fromDateInput, "")) {
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(fromDateInput.getText().toString().trim());
                // Re-emits the date year first with hyphens, so dd/MM/yyyy text becomes
                // yyyy-MM-dd.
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

        // Always passes Boolean.TRUE where the other reports pass their showProgress argument,
        // including on the first load from onCreate.
        new ApiRequest(this, this, ApiUrls.INTERNAL_PAYMENT_TRANSFER_REPORT, params, this, Boolean.TRUE).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internal_payment_transfer_report);

        getSupportActionBar().setTitle(R.string.internal_payment_transfer_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        fromDateInput = findViewById(R.id.txtFromDate);
        toDateInput = findViewById(R.id.txtToDate);
        transactionList = findViewById(R.id.lvTransactionList);
        searchButton = findViewById(R.id.btnSearch);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        // Has to come after the findViewById calls, because loadReport reads the date fields and
        // the list. No text is set in the date fields here, so this first request carries whatever
        // text the layout gives them.
        loadReport();

        ViewUtils.applyClickEffect(searchButton, fromDateInput, toDateInput);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onSearchClick(View view) {
        loadReport();
    }

    @Override
    public void showStatus(String response, boolean isError) {
        // Only success responses rebuild the list. An error response shows the list as it is in
        // place of the shimmer.
        if (!isError) {
            transactionList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);

            ArrayList<JSONObject> transactions = new ArrayList<>();
            try {
                // The reply must be a top-level JSON array, and each element is kept as its
                // JSONObject. If element 3 is not an object, getJSONObject throws, the loop stops,
                // and the two earlier rows are still shown.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    transactions.add(jsonObject);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            MultiTypeAdapter adapter = new MultiTypeAdapter(this, this, R.layout.list_item_fund_request, transactions, 16);
            transactionList.setAdapter(adapter);
            // The empty view shows whenever the adapter has no rows. That covers an empty array
            // and a reply that does not parse at all.
            transactionList.setEmptyView(emptyView);
        } else {
            transactionList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            transactionList.setEmptyView(emptyView);
        }
    }
}
