/*
 * Shows a searchable grid of VIP numbers fetched from the server. onCreate sets up the views,
 * reads an optional ServiceStatus extra and starts an ApiRequest with the activity as its
 * StatusCallback, so the reply arrives in showStatus. showStatus parses the reply into
 * DiscountPlan items and passes them to showVipNumbers, which binds them to the grid through a
 * MultiTypeAdapter.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.ServiceOption;
import app.util.StatusCallback;

import in.thedreammoney.R;

import app.recharge.ui.DiscountPlan;
import app.recharge.ui.SearchQueryListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectVIPNumber extends AppCompatActivity implements StatusCallback {

    public SearchView searchView;
    public GridView gridView;
    public RelativeLayout emptyView;

    /**
     * Holds DiscountPlan items; showStatus replaces it with a new list on each successful reply,
     * so results never pile up across calls.
     */
    public ArrayList vipNumbers = new ArrayList();
    /**
     * Stays null when the launching intent has no ServiceStatus extra.
     */
    public ServiceOption serviceStatus = null;

    @Override
    public final void showStatus(String result, boolean hasError) {
        // An error reply is ignored: the grid keeps its current adapter, or none on the first
        // call, and the empty view is not attached.
        if (!hasError) {
            vipNumbers = new ArrayList();
            try {
                // The reply must be a JSON array of objects; a missing field or non-array text
                // ends parsing in the catch, yet the entries added so far are still shown, so a
                // bad third entry leaves two numbers in the grid.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Every entry must carry an id, even though it is not shown
                    jsonObject.getString("id");
                    String vipNumber = jsonObject.getString("number");
                    String registrationCharge = jsonObject.getString("amount");
                    String rent = jsonObject.getString("discount");

                    DiscountPlan discountPlan = new DiscountPlan(vipNumber, registrationCharge, rent);
                    vipNumbers.add(discountPlan);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showVipNumbers(vipNumbers);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_vipnumber);
        getSupportActionBar().setTitle(R.string.select_number);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.txtSearch);
        gridView = findViewById(R.id.lvVIPNumber);
        emptyView = findViewById(R.id.empty_view);

        Intent intent = getIntent();
        if (intent.hasExtra("ServiceStatus")) {
            serviceStatus = (ServiceOption) intent.getSerializableExtra("ServiceStatus");
        }

        // Tapping anywhere on the collapsed search view expands it, not just the icon.
        searchView.setOnClickListener(view -> searchView.setIconified(false));

        HashMap<String, String> params = new HashMap<>();
        new ApiRequest(this, this, ApiUrls.VIP_NUMBERS, params, this, true).execute();

        searchView.setOnQueryTextListener(new SearchQueryListener(this, 6));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation acts like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void showVipNumbers(ArrayList vipNumbersList) {
        MultiTypeAdapter vipNumberViewAdapter = new MultiTypeAdapter(this, this, R.layout.vip_number_view, vipNumbersList, 14);
        gridView.setAdapter(vipNumberViewAdapter);
        // The empty view is attached after the adapter, so a successful but empty reply shows it
        // in place of the grid.
        gridView.setEmptyView(emptyView);
    }
}
