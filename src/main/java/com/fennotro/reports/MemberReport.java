/*
 * Shows the list of members fetched from the member report endpoint, with a shimmer placeholder
 * while the request runs. onCreate binds the views, hides the list behind the shimmer and starts
 * an ApiRequest with an empty parameter map and this activity as its callback. showStatus receives
 * the reply and swaps the shimmer for the list. On the row-building branch it also turns each JSON
 * object into a map of display strings and hands them to a MemberAdapter, which the search box
 * then filters. Permission results are passed on to that same adapter once it has been set.
 */
package com.fennotro.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.listeners.MemberAdapter;
import app.listeners.SearchQueryListener;
import app.util.ApiUrls;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MemberReport extends AppCompatActivity implements StatusCallback {

    public ListView membersList;
    public SearchView searchView;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_report);

        AppCompatActivity ac = this;
        getSupportActionBar().setTitle(R.string.member_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        membersList = findViewById(R.id.lvMembers);
        searchView = findViewById(R.id.txtSearch);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        // Tapping anywhere on the collapsed search view expands it for typing, not only its icon.
        searchView.setOnClickListener(v -> {
            searchView.setIconified(false);
        });


        // The list stays hidden and the shimmer runs until showStatus swaps them back, which it
        // does on both of its branches.
        membersList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        HashMap<String, String> details = new HashMap<>();
        // The empty map means no parameters are sent. This activity serves both as the context and
        // as the StatusCallback whose showStatus gets the reply. The last argument is the same
        // slot MemberTransactionHistoryDetails fills with its showProgress value.
        ApiRequest request = new ApiRequest(ac, ac, ApiUrls.memberReportUrl, details, this, false);
        request.execute();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void showStatus(String json, boolean result) {
        // Rows are only built when the result flag is false; any other outcome shows the list as it
        // is in place of the shimmer.
        if (!result) {
            membersList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);

            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    // first_name, last_name, mobile and wallet_balance are required. A missing key
                    // throws inside getString, the outer catch ends the loop, and the rows parsed
                    // so far are still shown.
                    String fname = object.getString("first_name");
                    String lname = object.getString("last_name");
                    String mobile = object.getString("mobile");
                    String wbalance = object.getString("wallet_balance");
                    String bname = object.has("business_name") ? object.getString("business_name") : "";
                    
                    BigDecimal walletBalance;
                    try {
                        // A balance that is not a plain decimal, such as "abc", becomes zero
                        // rather than ending the loop.
                        walletBalance = new BigDecimal(wbalance);
                    } catch (Exception e) {
                        walletBalance = BigDecimal.ZERO;
                    }

                    String displayId = object.has("customer_display_id") ? object.getString("customer_display_id") : "";
                    String packageName = object.has("package_name") ? object.getString("package_name") : "";
                    String customerId = object.has("customer_id") ? object.getString("customer_id") : "";

                    HashMap<String, String> map = new HashMap<>();
                    // The name is the two parts joined by one space, so a blank last name leaves a
                    // trailing space.
                    map.put("member_name", fname + " " + lname);
                    map.put("mobile_number", mobile);
                    // Two decimals with half-up rounding: "12.345" becomes "12.35", "7" becomes
                    // "7.00", and an unparsable value becomes "0.00".
                    map.put("balance", walletBalance.setScale(2, RoundingMode.HALF_UP).toPlainString());
                    map.put("business_name", bname);
                    map.put("customer_display_id", displayId);
                    map.put("package_name", packageName);
                    map.put("customer_id", customerId);
                    list.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The adapter is built even when parsing failed, so an empty or partial list still
            // gets the empty view and a working search.
            MemberAdapter adapter = new MemberAdapter(this, this, list);
            membersList.setAdapter(adapter);
            membersList.setEmptyView(emptyView);
            searchView.setOnQueryTextListener(new SearchQueryListener(adapter, 0));
        } else {
            membersList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            // No adapter is set on this branch, and a ListView with no adapter counts as empty, so
            // the empty view is what appears.
            membersList.setEmptyView(emptyView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call permission that a row's tap asked for: the member adapter then dials.
        if (membersList.getAdapter() instanceof MemberAdapter) {
            ((MemberAdapter) membersList.getAdapter()).onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
