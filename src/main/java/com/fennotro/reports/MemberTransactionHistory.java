/*
 * Lists the downline members returned by the member transaction history endpoint, each as a
 * DownlineDetails row in a searchable list. onCreate picks the action bar title from whichever
 * report extra the launching intent carries. It then hides the list behind a shimmer and sends an
 * ApiRequest with no parameters, naming this activity as the callback. showStatus replaces the
 * shimmer with the list. On the row-building branch it also parses the JSON array, builds a
 * ReportListAdapter over the rows and connects that adapter to the search box.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.listeners.ReportListAdapter;
import app.listeners.SearchQueryListener;
import app.util.ApiUrls;
import app.util.DownlineDetails;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberTransactionHistory extends AppCompatActivity implements StatusCallback {

    public ListView listView;
    public RelativeLayout emptyView;
    public SearchView searchView;
    public ShimmerFrameLayout shimmerLayout;
    /**
     * Each flag stays false unless the launching intent carries its extra, and at most one of them
     * is read, in the order checked below.
     */
    public Boolean isProfitReport = false, isWalletTopupReport = false, isMyDownlineReport = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_transaction_history);

        getSupportActionBar().setTitle(R.string.member_transaction_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        listView = findViewById(R.id.lvMembers);
        searchView = findViewById(R.id.txtSearch);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        AppCompatActivity ac = this;

        Intent intent = getIntent();
        // Only the first extra found is used. An intent carrying both isProfitReport and
        // isWalletTopupReport sets just isProfitReport and the profit title. With none of the
        // three, the title set above stays.
        if (intent.hasExtra("isProfitReport")) {
            isProfitReport = intent.getBooleanExtra("isProfitReport", false);
            getSupportActionBar().setTitle(R.string.member_profit_report);
        } else if (intent.hasExtra("isWalletTopupReport")) {
            isWalletTopupReport = intent.getBooleanExtra("isWalletTopupReport", false);
            getSupportActionBar().setTitle(R.string.member_wallet_topup);
        } else if (intent.hasExtra("isMyDownlineReport")) {
            isMyDownlineReport = intent.getBooleanExtra("isMyDownlineReport", false);
            getSupportActionBar().setTitle(R.string.my_downline);
        }

        // Tapping the collapsed search view anywhere opens it for typing.
        searchView.setOnClickListener(v -> searchView.setIconified(false));

        listView.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        HashMap<String, String> details = new HashMap<>();
        // The same empty parameter map is sent on every launch, whichever report flag was set.
        ApiRequest request = new ApiRequest(ac, ac, ApiUrls.memberTransactionHistoryUrl, details, this, false);
        request.execute();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void showStatus(String json, boolean result) {
        // Rows are only built when the result flag is false; otherwise the list is shown as it is
        // in place of the shimmer.
        if (!result) {
            listView.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);

            ArrayList<DownlineDetails> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    // Here customer_display_id is required along with the id, names and balance. A
                    // missing one throws, the outer catch stops the loop, and the rows already
                    // added are kept.
                    String customer_id = object.getString("customer_id");
                    String fname = object.getString("first_name");
                    String lname = object.getString("last_name");
                    String wbalance = object.getString("wallet_balance");
                    String display_id = object.getString("customer_display_id");
                    
                    BigDecimal walletBalance;
                    try {
                        // An unparsable balance falls back to zero instead of ending the loop.
                        walletBalance = new BigDecimal(wbalance);
                    } catch (Exception e) {
                        walletBalance = BigDecimal.ZERO;
                    }

                    String bname = object.has("business_name") ? object.getString("business_name") : "";
                    // business_name and mobile are optional and default to empty strings.
                    String mobile = object.has("mobile") ? object.getString("mobile") : "";
                    // The formatted balance is computed but not shown in this list.
                    walletBalance.setScale(2, RoundingMode.HALF_UP).toPlainString();

                    // The balance is not part of the row. Only the id, first and last name,
                    // display id, business name and mobile are stored, in that constructor order.
                    DownlineDetails details = new DownlineDetails(
                            customer_id,
                            fname,
                            lname,
                            display_id,
                            bname,
                            mobile
                    );
                    list.add(details);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The empty view is attached before the adapter, so an empty parse result shows it as
            // soon as the adapter is set.
            listView.setEmptyView(emptyView);
            ReportListAdapter adapter = new ReportListAdapter(this, this, R.layout.member_list_view, list, 0);
            listView.setAdapter(adapter);
            // The search listener filters the same adapter instance the list is showing.
            searchView.setOnQueryTextListener(new SearchQueryListener(adapter, 1));
        } else {
            listView.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            // No adapter is set on this branch, and a ListView without one counts as empty, so the
            // empty view appears.
            listView.setEmptyView(emptyView);
        }
    }
}
