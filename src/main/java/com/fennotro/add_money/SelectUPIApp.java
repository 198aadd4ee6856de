/*
 * Loads the UPI payment apps from the server when the screen opens and shows them in a ListView
 * through MultiTypeAdapter. The UPI_APPS reply comes back through showStatus, which turns the JSON
 * array into AppItem entries and installs the adapter. An error result leaves the list without an
 * adapter. The isDMT intent extra is recorded in dmtMode.
 */
package com.fennotro.add_money;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.callbacks.MultiTypeAdapter;

import app.util.StatusCallback;
import app.util.AppItem;
import common.UrlPaths;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectUPIApp extends AppCompatActivity implements StatusCallback {

    public ListView upiAppList;
    /**
     * Stays false unless the launching intent carries isDMT.
     */
    public Boolean dmtMode = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_upiapp);

        getSupportActionBar().setTitle(R.string.select);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        upiAppList = (ListView) findViewById(R.id.lvUPIApps);

        // A single request with no parameters; its reply arrives in showStatus.
        new ApiRequest(SelectUPIApp.this, SelectUPIApp.this, UrlPaths.UPI_APPS, new HashMap<String, String>(), SelectUPIApp.this, true).execute();

        Intent data = getIntent();
        if (data.hasExtra("isDMT")) {
            dmtMode = data.getBooleanExtra("isDMT", false);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Treats the action bar Up arrow the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void showStatus(String result, boolean isError) {
        // Only one request is made here, so showStatus needs no state check and treats every
        // successful result as the app list.
        if (!isError) {
            ArrayList<AppItem> upiAppsList = new ArrayList<>();
            try {
                JSONArray upi_apps = new JSONArray(result);
                for (int i = 0; i < upi_apps.length(); i++) {
                    JSONObject jsonObject = upi_apps.getJSONObject(i);
                    // getString throws when "id" or any key below is missing, which ends the loop
                    // there and keeps the apps already added.
                    jsonObject.getString("id");
                    String app_name = jsonObject.getString("app_name");
                    String app_logo = jsonObject.getString("app_logo");
                    String app_package_name = jsonObject.getString("app_package_name");
                    String upi_id = jsonObject.getString("upi_id");
                    String customer_bank_id = jsonObject.getString("customer_bank_id");
                    String ac_holder_name = jsonObject.getString("ac_holder_name");
                    String name = jsonObject.getString("name");
                    AppItem upiApp = new AppItem(app_name, app_logo, app_package_name, upi_id, customer_bank_id, name, ac_holder_name);
                    upiAppsList.add(upiApp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The adapter is built even when parsing fails, so a malformed reply shows an empty or
            // partial list.
            MultiTypeAdapter pendingRequestLists = new MultiTypeAdapter(
                    this,
                    SelectUPIApp.this,
                    R.layout.upi_app_view,
                    upiAppsList,
                    1);
            upiAppList.setAdapter(pendingRequestLists);
        }
    }
}
