/*
 * Lists recharge sales per operator. onCreate sets the title from the optional "ReportType" extra,
 * adds that type encrypted to the request map and sends the TODAYS_SALE request with this activity
 * as its StatusCallback. showStatus turns the JSON array reply into maps of operator_name, icon
 * and amount, which MultiTypeAdapter binds to todays_sale_view rows.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class TodaysSale extends AppCompatActivity implements StatusCallback {

    public ListView listView;
    public RelativeLayout emptyView;
    public TextView tvSale;

    /**
     * On error nothing is touched, so the list keeps whatever it showed before.
     */
    @Override
    public final void showStatus(String result, boolean isError) {
        if (!isError) {
            ArrayList<HashMap<String, String>> list = new ArrayList<>();
            // Each element must carry all three keys. A missing key throws, and only the rows
            // parsed before that element are shown.
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String operator_name = object.getString("operator_name");
                    String icon = object.getString("icon");
                    String amount = object.getString("amount");

                    HashMap<String, String> map = new HashMap<>();
                    map.put("operator_name", operator_name);
                    map.put("icon", icon);
                    map.put("amount", amount);
                    list.add(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            MultiTypeAdapter adapter = new MultiTypeAdapter(this, this, R.layout.todays_sale_view, list, 18);
            listView.setAdapter(adapter);
            // An empty or unparsable reply gives an empty adapter, so emptyView is shown in place
            // of rows.
            listView.setEmptyView(emptyView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_sale);

        getSupportActionBar().setTitle(R.string.todays_sale);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = (ListView) findViewById(R.id.listView);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        tvSale = (TextView) findViewById(R.id.tvSale);

        HashMap<String, String> map = new HashMap<>();
        Intent intent = getIntent();
        // Without the extra the map stays empty and the request carries no report_type. A value
        // outside 1 to 4 keeps the default title but is still sent.
        if (intent.hasExtra("ReportType")) {
            tvSale.setText(R.string.amount);
            // getIntExtra falls back to 0 when the extra is not an int.
            int report_type = intent.getIntExtra("ReportType", 0);
            if (report_type == 1) {
                getSupportActionBar().setTitle(R.string.todays_recharges);
            } else if (report_type == 2) {
                getSupportActionBar().setTitle(R.string.yesterdays_recharges);
            } else if (report_type == 3) {
                getSupportActionBar().setTitle(R.string.this_month_recharges);
            } else if (report_type == 4) {
                getSupportActionBar().setTitle(R.string.last_month_recharges);
            }
            map.put("report_type", AppUtils.encrypt(String.valueOf(report_type)));
        }
        new ApiRequest(this, this, ApiUrls.TODAYS_SALE, map, this, Boolean.TRUE).execute();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
