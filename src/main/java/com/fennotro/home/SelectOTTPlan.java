/*
 * Fetches OTT plans for one operator and shows them in a list. onCreate posts the encrypted
 * "OperatorID" extra to ApiUrls.OTT_PLANS. The reply comes back to showStatus, which either builds
 * OttPlan objects and binds them through a MultiTypeAdapter, or shows the server's message as a
 * toast. There is no search box on this screen.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;
import app.util.DefaultValues2;
import app.util.OttPlan;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectOTTPlan extends AppCompatActivity implements StatusCallback {

    public ListView listView;
    public RelativeLayout emptyView;

    @Override
    public final void showStatus(String result, boolean flag) {
        // Only calls with a false flag are parsed.
        if (!flag) {
            try {
                JSONObject object = new JSONObject(result);
                // The reply is an object whose "status" string decides the branch. Only the exact
                // text "1" counts as success; any other value is treated as an error carrying a
                // message.
                if (object.getString("status").equals("1")) {
                    // Each "data" element must carry string plan_id, planCode, duration,
                    // duration_in_days and amount, passed to OttPlan in that order.
                    JSONArray array = object.getJSONArray("data");
                    ArrayList ottPlans = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject plan = array.getJSONObject(i);
                        String plan_id = plan.getString("plan_id");
                        String planCode = plan.getString("planCode");
                        String duration = plan.getString("duration");
                        String duration_in_days = plan.getString("duration_in_days");
                        String amount = plan.getString("amount");
                        OttPlan ottPlan = new OttPlan(plan_id,planCode,duration, duration_in_days, amount);
                        ottPlans.add(ottPlan);
                    }
                    // The adapter is built only after the whole loop, so a single malformed
                    // element leaves the screen without any plans.
                    MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(SelectOTTPlan.this, SelectOTTPlan.this, R.layout.ott_plan_view, ottPlans, 9);
                    listView.setAdapter(multiTypeAdapter);
                    listView.setEmptyView(emptyView);
                } else {
                    // A failure reply must include "message"; if it is missing, the exception is
                    // swallowed and no toast appears.
                    String message = object.getString("message");
                    int DEFAULT_TYPE = DefaultValues2.DEFAULT_TYPE;
                    AppUtils.showToast(SelectOTTPlan.this, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ottplan);

        getSupportActionBar().setTitle(R.string.select_plan);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.lvPlan);
        emptyView = findViewById(R.id.empty_view);

        Intent intent = getIntent();
        // Without "OperatorID", no request is sent and the list stays empty.
        if (intent.hasExtra("OperatorID")) {
            HashMap<String, String> data = new HashMap<>();
            // The operator id goes through AppUtils.encrypt before it is added as the
            // "operator_id" parameter.
            data.put("operator_id", AppUtils.encrypt(intent.getStringExtra("OperatorID")));
            ApiRequest apiRequest = new ApiRequest(SelectOTTPlan.this, SelectOTTPlan.this, ApiUrls.OTT_PLANS, data, SelectOTTPlan.this, true);
            apiRequest.execute();
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
