/*
 * Lists DTH operators with their customer-care numbers. onCreate shows a shimmer placeholder and
 * requests the customer-care data. showStatus turns the JSON array into one string map per
 * operator, installs a CustomerCareAdapter and hides the shimmer. Permission results are passed on
 * to that adapter once it is installed.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.util.ApiUrls;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.CustomerCareAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class DTHCustomerCare extends AppCompatActivity implements StatusCallback {

    public ListView operatorList;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthcustomer_care);
        getSupportActionBar().setTitle(R.string.customer_care);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        operatorList = (ListView) findViewById(R.id.listView);
        shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_layout);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);

        // These visibilities persist until showStatus receives a response without a network error.
        operatorList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        new ApiRequest(DTHCustomerCare.this, this, ApiUrls.CUSTOMER_CARE, new HashMap<>(), this, false).execute();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The list's adapter asked for the call permission; it dials once the permission is granted.
        if (operatorList.getAdapter() instanceof CustomerCareAdapter)
            ((CustomerCareAdapter) operatorList.getAdapter()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void showStatus(String result, boolean isNetworkError) {
        // On a network error nothing changes, leaving the shimmer on screen.
        if (!isNetworkError) {
            operatorList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);

            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            try {
                JSONArray jArray = new JSONArray(result);
                // Entries are read in order; a missing key throws and stops the loop, so only the
                // earlier operators reach the adapter.
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jsonObject = jArray.getJSONObject(i);
                    String operator_id = jsonObject.getString("operator_id");
                    String operator_name = jsonObject.getString("operator_name");
                    String care_number = jsonObject.getString("care_number");
                    String icon = jsonObject.getString("icon");

                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("operator_id", operator_id);
                    hashMap.put("operator_name", operator_name);
                    hashMap.put("care_number", care_number);
                    // The JSON field icon is stored under the key operator_image, so any reader of
                    // these maps must use that key, not icon.
                    hashMap.put("operator_image", icon);
                    list.add(hashMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            CustomerCareAdapter customerCareAdapter = new CustomerCareAdapter(DTHCustomerCare.this, this, list);
            operatorList.setAdapter(customerCareAdapter);
            // An empty list makes the ListView show emptyView in place of rows.
            operatorList.setEmptyView(emptyView);
        }
    }
}
