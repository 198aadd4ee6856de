/*
 * Fetches recharge plans for a mobile number and operator and lists them. The request is sent only
 * when both extras are present. The reply comes back through showStatus, which turns each usable
 * record into an amount and details pair and hands the list to MultiTypeAdapter. Until an adapter
 * with items is set, the list's empty view is shown.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StringPair;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlansActivity extends AppCompatActivity implements StatusCallback {

    public String operatorId, mobileNumber;
    public ListView plansList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);

        getSupportActionBar().setTitle(R.string.select_plan);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        plansList = findViewById(R.id.lvPlans);

        // The empty layout is added with the list's layout params so it takes the list's place.
        // The list shows it while it has no adapter or no items.
        LayoutInflater inflater = getLayoutInflater();
        View emptyView = inflater.inflate(R.layout.empty_layout, null);
        addContentView(emptyView, plansList.getLayoutParams());
        plansList.setEmptyView(emptyView);

        Intent intent = getIntent();
        // Without both extras no request is made, and the screen keeps showing the empty view.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("OperatorID")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            operatorId = intent.getStringExtra("OperatorID");

            HashMap<String, String> hashMap = new HashMap();
            hashMap.put("number", AppUtils.encrypt(mobileNumber));
            hashMap.put("operator", AppUtils.encrypt(operatorId));

            ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.GET_PLANS, hashMap, this, Boolean.TRUE);
            apiRequest.execute();
        }
    }

    @Override
    public final void showStatus(String response, boolean statusView) {
        if (!statusView) {
            try {
                // Expects {"records":[{"desc":...,"rs":...,"commission":...}]}, where commission
                // is optional.
                JSONObject jsonObject = new JSONObject(response);

                ArrayList<StringPair> plansData = new ArrayList();
                JSONArray jsonArray = jsonObject.getJSONArray("records");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    String details = object.getString("desc");
                    // A JSON null desc comes back from getString as the text "null", and that
                    // record is skipped.
                    if (!details.equals("null")) {
                        String amount = object.getString("rs");
                        if (object.has("commission")) {
                            // Example: desc "1.5GB/day" with commission "2.5" becomes
                            // "1.5GB/day\nCommission: 2.5".
                            details = details + "\n" + "Commission: " + object.getString("commission");
                        }
                        // The amount is the first value of the pair and the details text is the
                        // second.
                        plansData.add(new StringPair(amount, details));
                    }
                }

                MultiTypeAdapter plansAdapter = new MultiTypeAdapter(PlansActivity.this, this, R.layout.plan_view, plansData, 5);
                plansList.setAdapter(plansAdapter);


            } catch (JSONException e) {
                // On a parse error no adapter is set, and the empty view stays visible.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves like back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
