/*
 * Lists the signed-in member's transactions between two dates the user picks. The fields hold
 * dates as dd/MM/yyyy; loadReport turns each into yyyy-MM-dd through requestDate and sends them
 * with the member id and the recharge id, with this activity as the StatusCallback. Picking a date
 * goes through showDatePicker and TransactionDateListener, whose mode says which field to fill;
 * the search button clears rechargeId and reloads with the progress flag on.
 */
package com.fennotro.reports;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.activity.DateHelper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.callbacks.MultiTypeAdapter;
import app.listeners.TransactionDateListener;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;
import app.util.TransactionItem;

import forms.FormUtils;

import in.thedreammoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

/**
 * The signed-in member's transactions for a date range (today at first); with a "recharge_id"
 * extra it opens on that one transaction instead. A row opens its details.
 */
public class TransactionReport extends AppCompatActivity implements StatusCallback {

    public EditText fromDateInput, toDateInput;
    public ListView listView;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Set only from the launching intent and cleared by a search, so only the first load can be
     * narrowed to one recharge.
     */
    public String rechargeId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_report);

        getSupportActionBar().setTitle(R.string.transaction_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        fromDateInput = findViewById(R.id.txtFromDate);
        toDateInput = findViewById(R.id.txtToDate);
        listView = findViewById(R.id.lvReport);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        if (getIntent().hasExtra("recharge_id")) {
            // The named recharge may be of any day, so no range is set.
            rechargeId = getIntent().getStringExtra("recharge_id");
        } else {
            // Both fields start at today, so the first load covers the current day; the format
            // must match the one requestDate and showDatePicker parse.
            fromDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
            toDateInput.setText(new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        }

        listView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        // False because the shimmer covers the first load, whereas a search asks for progress.
        loadReport(false);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onFromDateClick(View view) {
        showDatePicker(fromDateInput, 1);
    }

    public void onToDateClick(View view) {
        showDatePicker(toDateInput, 0);
    }

    /**
     * Opens the picker at the field's date, or today; the listener's mode 0 fills the to date and
     * any other the from date.
     */
    public final void showDatePicker(EditText field, int mode) {
        Calendar calendar = Calendar.getInstance();
        if (!FormUtils.textEquals(field, "")) {
            Date date;
            try {
                date = new SimpleDateFormat("dd/MM/yyyy").parse(field.getText().toString().trim());
            } catch (ParseException e) {
                date = DateHelper.fallbackDate(e);
            }
            calendar.setTime(date);
        }
        // Calendar.MONTH is zero based, the same month numbering DatePickerDialog takes, so no
        // adjustment is needed.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new TransactionDateListener(this, mode),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        DateHelper.configureDialog(datePickerDialog.getDatePicker(), datePickerDialog);
    }

    public void onSearchClick(View view) {
        // Clearing first means this and every later load is bounded by the dates alone; if the
        // screen was opened on a recharge and no date was picked, both dates go out as empty
        // strings.
        rechargeId = "";
        loadReport(true);
    }

    /**
     * Sends the member id, the range as yyyy-MM-dd (an empty field as "") and the recharge id, if
     * any.
     */
    public final void loadReport(Boolean showProgress) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", AppUtils.encrypt(AppUtils.userName));
        params.put("from_date", AppUtils.encrypt(requestDate(fromDateInput)));
        params.put("to_date", AppUtils.encrypt(requestDate(toDateInput)));
        params.put("recharge_id", AppUtils.encrypt(rechargeId));
        new ApiRequest(this, this, ApiUrls.transactionReportUrl, params, this, showProgress).execute();
    }

    public final String requestDate(EditText field) {
        try {
            // SimpleDateFormat is lenient by default, so a day or month out of range rolls over
            // into a later date instead of failing; only text that does not parse at all reaches
            // the catch.
            return FormUtils.textEquals(field, "") ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd/MM/yyyy").parse(field.getText().toString().trim()));
        } catch (ParseException e) {
            // An unreadable date is sent as an empty string, the same as a blank field.
            return "";
        }
    }

    /**
     * On error the adapter is left as it was, so an earlier result stays on screen, and before any
     * result the empty view shows.
     */
    @Override
    public final void showStatus(String json, boolean isError) {
        if (!isError) {
            listView.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            listView.setAdapter(new MultiTypeAdapter(this, TransactionItem.listFrom(json), false));
            listView.setEmptyView(emptyView);
        } else {
            listView.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            listView.setEmptyView(emptyView);
        }
    }
}
