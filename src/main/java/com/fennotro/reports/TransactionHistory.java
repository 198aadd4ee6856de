/*
 * Loads the signed-in member's transactions in one request and lists them. onCreate hides the list
 * behind a shimmer placeholder, then sends the member id, empty from and to dates and the optional
 * recharge id through ApiRequest, passing this activity as the StatusCallback. The reply comes
 * back in showStatus, which swaps the shimmer for the list and fills it through MultiTypeAdapter
 * from the parsed JSON.
 */
package com.fennotro.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.callbacks.MultiTypeAdapter;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;
import app.util.TransactionItem;

import in.thedreammoney.R;

import java.util.HashMap;

/**
 * The signed-in member's recharges and bill payments, newest first; with a "recharge_id" extra only
 * that transaction. A row opens its details, where the member can raise a dispute.
 */
public class TransactionHistory extends AppCompatActivity implements StatusCallback {

    /**
     * Hidden until showStatus runs, so an unfilled list is never on screen; the empty view takes
     * its place when it holds no rows.
     */
    public ListView listView;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);

        getSupportActionBar().setTitle(R.string.transaction_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        listView = findViewById(R.id.lvTransactions);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        // The shimmer stands in for the list while the request is out; showStatus reverses both
        // visibilities on either outcome.
        listView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        // No date range: the whole history, or the one recharge the caller names.
        String rechargeId = getIntent().hasExtra("recharge_id") ? getIntent().getStringExtra("recharge_id") : "";
        HashMap<String, String> params = new HashMap<>();
        // Every value, even the empty dates, goes through AppUtils.encrypt, so the request always
        // carries all four keys.
        params.put("id", AppUtils.encrypt(AppUtils.userName));
        params.put("from_date", AppUtils.encrypt(""));
        params.put("to_date", AppUtils.encrypt(""));
        params.put("recharge_id", AppUtils.encrypt(rechargeId));
        // The final false takes the slot that TransactionReport fills with its showProgress flag;
        // here the shimmer shows the loading instead.
        new ApiRequest(this, this, ApiUrls.transactionHistoryUrl, params, this, false).execute();
    }

    /**
     * The up arrow acts as back, closing this screen the same way the system back does.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void showStatus(String json, boolean isError) {
        if (!isError) {
            listView.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            // The member's own list: its details offer the dispute (host false, not a report view).
            listView.setAdapter(new MultiTypeAdapter(this, TransactionItem.listFrom(json), false));
            // ListView shows the empty view in its own place whenever the adapter has no rows, so
            // an empty reply needs no separate branch.
            listView.setEmptyView(emptyView);
        } else {
            // On error no adapter is set, and a ListView with no adapter counts as empty, so the
            // empty view is what shows.
            listView.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            listView.setEmptyView(emptyView);
        }
    }
}
