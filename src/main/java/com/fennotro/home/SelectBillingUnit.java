/*
 * Lists billing units fetched from the server so the user can pick one. onCreate binds the views
 * and starts an ApiRequest to ApiUrls.BILLING_UNITS with no parameters, passing this activity as
 * the StatusCallback. The reply arrives in showStatus, which parses it into BillingUnit objects
 * and hands them to showBillingUnits for display through a MultiTypeAdapter. The search box gets
 * its own click and query listeners.
 */
package com.fennotro.home;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenClickHandler;
import androidx.appcompat.widget.ApiRequest;

import app.util.ApiUrls;
import app.util.StatusCallback;

import app.recharge.ui.BillingUnit;
import app.recharge.ui.SearchQueryListener;

import app.callbacks.MultiTypeAdapter;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectBillingUnit extends AppCompatActivity implements StatusCallback {

    public SearchView searchView;
    public ListView listView;
    public RelativeLayout emptyView;

    /**
     * Raw list of BillingUnit objects. Each parsed response replaces it rather than adding to it.
     */
    public ArrayList billingUnits = new ArrayList();

    @Override
    public final void showStatus(String result, boolean flag) {
        // Only a call with a false flag is parsed; any other call leaves the list as it is.
        if (!flag) {
            billingUnits = new ArrayList();
            try {
                // The body must be a top-level JSON array of objects, each with string "bu" and
                // "name" keys.
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String bu = object.getString("bu");
                    String name = object.getString("name");
                    BillingUnit unit = new BillingUnit(bu, name);
                    billingUnits.add(unit);
                }
            } catch (Exception e) {
                // A malformed element stops the loop but keeps the units read before it. With
                // three elements where the third lacks "name", two units are still shown.
                e.printStackTrace();
            }
            // Runs even after a parse failure, so an unreadable body gives an empty list and the
            // empty view.
            showBillingUnits(billingUnits);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_billing_unit);

        getSupportActionBar().setTitle(R.string.select_billing_unit);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.txtSearch);
        listView = findViewById(R.id.lvBillingUnit);
        emptyView = findViewById(R.id.empty_view);

        searchView.setOnClickListener(new ScreenClickHandler(SelectBillingUnit.this, 5));

        HashMap<String, String> data = new HashMap<>();
        ApiRequest apiRequest = new ApiRequest(SelectBillingUnit.this, SelectBillingUnit.this, ApiUrls.BILLING_UNITS, data, SelectBillingUnit.this, true);
        apiRequest.execute();
        
        searchView.setOnQueryTextListener(new SearchQueryListener(this, 0));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void showBillingUnits(ArrayList billingUnits) {
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(SelectBillingUnit.this, SelectBillingUnit.this, R.layout.billing_unit_view, billingUnits, 6);
        listView.setAdapter(multiTypeAdapter);
        // The ListView shows emptyView in place of rows whenever the adapter holds no items.
        listView.setEmptyView(emptyView);
    }
}
