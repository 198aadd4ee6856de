/*
 * Lists the plans for one operator. onCreate sends the encrypted OperatorID extra to the plans
 * endpoint, and the response comes back through the StatusCallback method showStatus. showStatus
 * turns each plan into an OperatorData with its amount options and sets a MultiTypeAdapter on the
 * list. An inflated empty layout is the list's empty view, so it shows while no plans are set.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import in.thedreammoney.R;

import app.recharge.ui.AmountOption;
import app.recharge.ui.OperatorData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DTHPlansActivity extends AppCompatActivity implements StatusCallback {

    public ListView plansListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthplans);
        getSupportActionBar().setTitle(R.string.select_plan);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        plansListView = findViewById(R.id.lvPlans);

        Intent intent = getIntent();
        // Without the OperatorID extra no request is sent, and the list keeps showing only the
        // empty view.
        if (intent.hasExtra("OperatorID")) {
            String operatorID = intent.getStringExtra("OperatorID");
            HashMap<String, String> params = new HashMap<>();
            params.put("operator_id", AppUtils.encrypt(operatorID));
            ApiRequest apiWithHeaders = new ApiRequest(DTHPlansActivity.this, DTHPlansActivity.this, ApiUrls.PLANS_URL, params, DTHPlansActivity.this, true);
            apiWithHeaders.execute();
        }

        // Inflate the view shown when the list has no items
        View emptyListItemView = getLayoutInflater().inflate(R.layout.empty_layout, null);

        // Add the empty view to the activity content
        addContentView(emptyListItemView, plansListView.getLayoutParams());

        // Set the EmptyView for ListView
        plansListView.setEmptyView(emptyListItemView);
    }

    @Override
    public void showStatus(String data, boolean isNetworkError) {
        // On a network error the list is left as it was; no adapter is set.
        if (!isNetworkError) {
            ArrayList<OperatorData> operatorData = new ArrayList<>();

            try {
                JSONObject jsonObject = new JSONObject(data);
                String status = jsonObject.getString("status");
                // Status "1" carries plans; any other status shows the server's message as a toast
                // and leaves operatorData empty.
                if (status.equals("1")) {
                    JSONObject jsonObjectData;
                    // The plan object is read from "data" when present, else from "message".
                    if (jsonObject.has("data")) {
                        jsonObjectData = jsonObject.getJSONObject("data");
                    } else {
                        jsonObjectData = jsonObject.getJSONObject("message");
                    }
                    JSONArray planData = jsonObjectData.getJSONArray("Plan");

                    for (int i = 0; i < planData.length(); i++) {
                        JSONObject rsOBjResponse = planData.getJSONObject(i);
                        JSONObject rsObj = rsOBjResponse.getJSONObject("rs");
                        String descAsString = rsOBjResponse.getString("desc");
                        String planNameAsString = rsOBjResponse.getString("plan_name");

                        ArrayList<AmountOption> amountOptions = new ArrayList<>();
                        // Reads the keys of rs in its serialized order. It strips the outer
                        // braces, splits on commas, wraps each piece back into a one-pair object
                        // to get its key, and then reads the value from rsObj. E.g. {"28
                        // days":"150","90 days":"420"} gives AmountOption("150", "28 days") and
                        // AmountOption("420", "90 days").
                        String result = rsObj.toString().substring(1, (rsObj.toString().length() - 1));
                        String[] array = result.split(",");

                        for (int j = 0; j < array.length; j++) {
                            String jsonString = "{" + array[j] + "}";
                            JSONObject jsonObj = new JSONObject(jsonString);
                            String key = jsonObj.keys().next();
                            String value = rsObj.getString(key);

                            amountOptions.add(new AmountOption(value, key));
                        }
                        operatorData.add(new OperatorData(planNameAsString, descAsString, amountOptions));
                    }
                } else {
                    String message = jsonObject.getString("message");
                    AppUtils.showToast(DTHPlansActivity.this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set even after a non-1 status or a parse exception, so plans parsed before the
            // exception still show, and none leaves the empty view visible.
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(DTHPlansActivity.this, DTHPlansActivity.this, R.layout.dth_plan_view, operatorData, 3);
            plansListView.setAdapter(multiTypeAdapter);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
