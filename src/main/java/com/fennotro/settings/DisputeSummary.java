/*
 * Lists the disputes raised by the user and lets them open a new one. loadDisputes posts to the
 * dispute list endpoint, adding an encrypted dispute_type when the screen was opened for DMT.
 * showStatus turns the returned JSON array into ComplaintItem rows for a MultiTypeAdapter. The
 * first load runs behind a shimmer placeholder with the last ApiRequest flag false; a RESULT_OK
 * for request code 1234 reloads with the flag true. Each row accepts two server shapes, falling
 * back between alternative keys for the comment and the transaction label.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenClickHandler;
import androidx.appcompat.widget.ApiRequest;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.adapter.ComplaintItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;

public class DisputeSummary extends AppCompatActivity implements StatusCallback {

    public ListView disputeList;
    public FloatingActionButton addDisputeButton;
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyView;
    /**
     * Read once from the isDMT extra in onCreate and reused by each loadDisputes call, so a reload
     * keeps the same filter.
     */
    public Boolean isDmt = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only code 1234 with RESULT_OK reloads; Dispute returns RESULT_OK after a dispute is
        // raised successfully.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            loadDisputes(true);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispute_summary);
        getSupportActionBar().setTitle(R.string.raise_dispute_summary);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        if (intent.hasExtra("isDMT")) {
            isDmt = intent.getBooleanExtra("isDMT", false);
        }

        disputeList = (ListView) findViewById(R.id.lvDisputeList);
        addDisputeButton = (FloatingActionButton) findViewById(R.id.fabDispute);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);

        disputeList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        loadDisputes(false);

        addDisputeButton.setOnClickListener(new ScreenClickHandler(this, 19));

        ViewUtils.applyClickEffect(addDisputeButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * show_progress is passed straight through as the final ApiRequest argument, and the response
     * comes back to showStatus on this activity.
     */
    public final void loadDisputes(Boolean show_progress) {
        HashMap<String, String> map = new HashMap<>();
        if (isDmt) { map.put("dispute_type", AppUtils.encrypt("2")); }

        new ApiRequest(DisputeSummary.this, DisputeSummary.this, ApiUrls.DISPUTE_LIST, map, this, show_progress).execute();
    }

    @Override
    public final void showStatus(String result, boolean isNetworkError) {
        // A network error leaves the shimmer visible and the list hidden.
        if (!isNetworkError) {
            disputeList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);

            ArrayList<ComplaintItem> complaintItems = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String dispute_id = object.getString("dispute_id");
                    String comment;
                    // Entries with a comment key use it; otherwise dispute_message is required,
                    // and getString throws if it is absent too.
                    if (object.has("comment")) {
                        comment = object.getString("comment");
                    } else {
                        comment = object.getString("dispute_message");
                    }
                    String status = object.getString("status");
                    String admin_remark = object.getString("admin_remark");
                    String dispute_date = object.getString("dispute_date");
                    String date = "";
                    try {
                        // Converts year-month-day with a 24-hour clock to day/month/year with a
                        // 12-hour clock and AM/PM marker, so 14:05:09 shows as 02:05:09 PM in an
                        // English locale. On a parse failure date stays empty and the row is still
                        // added.
                        java.text.SimpleDateFormat sourceDateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date dt = sourceDateFormat.parse(dispute_date);
                        java.text.SimpleDateFormat desiredDateFormat = new java.text.SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
                        date = desiredDateFormat.format(dt);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    String txn_id;
                    // A number field is shown as is; otherwise the txn_id value is prefixed with
                    // the label Tx. ID.
                    if (object.has("number")) {
                        txn_id = object.getString("number");
                    } else {
                        txn_id = "Tx. ID " + object.getString("txn_id");
                    }

                    // complaint_no is optional and defaults to an empty string.
                    String complain_no = "";
                    if (object.has("complaint_no")) {
                        complain_no = object.getString("complaint_no");
                    }
                    complaintItems.add(new ComplaintItem(txn_id, comment, status, admin_remark, date, complain_no));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // An empty result makes the ListView show emptyView.
            MultiTypeAdapter adapter = new MultiTypeAdapter(DisputeSummary.this, this, R.layout.list_item_dispute, complaintItems, 23);
            disputeList.setAdapter(adapter);
            disputeList.setEmptyView(emptyView);
        }
    }
}
