/*
 * Lets the user pick an operator from a grid, using either a list passed in by the caller or one
 * fetched for a service. onCreate takes the "OperatorList" extra if present. Otherwise, given a
 * "ServiceStatus" extra, it shows an empty grid and requests ApiUrls.OPERATORS, whose reply
 * showStatus turns into SerializableBitmapItem entries. Both paths update maxNameLength through
 * computeMaxNameLength before calling showOperators, which reads it to choose between a
 * multi-column layout and a single-column wide layout. When a fetched list has exactly one
 * operator, its view is clicked automatically.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenClickHandler;
import androidx.appcompat.widget.ApiRequest;
import androidx.cardview.widget.CardView;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;
import app.util.ServiceOption;
import app.util.DefaultValues2;
import app.util.SerializableBitmapItem;

import in.thedreammoney.R;

import app.recharge.ui.SearchQueryListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectOperator extends AppCompatActivity implements StatusCallback {

    /**
     * Stays null when the intent carries neither "OperatorList" nor "ServiceStatus".
     */
    public ArrayList operators;
    public GridView gridView;
    public RelativeLayout emptyView;
    public SearchView searchView;

    public ServiceOption serviceStatus = null;

    /**
     * Length, in characters, of the longest operator name in the current list. It must be set
     * before showOperators, which compares it with 20.
     */
    public int maxNameLength = 0;

    public Boolean isStateView = false;
    public Boolean changeOperator = false;

    /**
     * Returns the length of the longest name, or 0 for an empty list; names of lengths 6, 24 and 9
     * give 24. Every element must be a SerializableBitmapItem with a non-null name, or the cast or
     * the length call throws.
     */
    public static int computeMaxNameLength(ArrayList serializableBitmapItemArrayAdapter) {
        int maxLength = 0;
        for (int i = 0; i < serializableBitmapItemArrayAdapter.size(); i++) {
            SerializableBitmapItem item = (SerializableBitmapItem) serializableBitmapItemArrayAdapter.get(i);
            if (item.name.length() > maxLength) {
                maxLength = item.name.length();
            }
        }
        return maxLength;
    }

    @Override
    public final void showStatus(String result, boolean flag) {
        if (!flag) {
            // A bare "1" reply is a signal, not a list. It produces the package-not-assigned toast
            // and leaves the grid as it was.
            if(result.equals("1")) {
                int DEFAULT_TYPE = DefaultValues2.DEFAULT_TYPE;
                AppUtils.showToast(SelectOperator.this, getResources().getString(R.string.package_not_assigned_please_contact_admin));
            } else {
                try {
                    operators = new ArrayList();

                    JSONArray array = new JSONArray(result);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        String operatorId = object.getString("operator_id");
                        String operatorName = object.getString("operator_name");
                        String icon = object.getString("icon");
                        // The fourth constructor argument is passed as null for fetched items.
                        SerializableBitmapItem item = new SerializableBitmapItem(operatorId, operatorName, icon, null);
                        operators.add(item);
                    }
                    // Must run before showOperators so the layout choice matches the new names.
                    maxNameLength = computeMaxNameLength(operators);
                    showOperators(operators);

                    // With exactly one operator, its row view is built with getView(0, null, null)
                    // and clicked, so whatever click action that view carries runs as if the user
                    // had tapped it; then this screen closes. An empty or longer list waits for
                    // the user.
                    if(gridView.getAdapter().getCount() == 1) {
                        View view = gridView.getAdapter().getView(0, null, null);
                        view.performClick();
                        finish();
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught here; any other exception from parsing or
                    // display propagates.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_operator);

        getSupportActionBar().setTitle(R.string.select_operator);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gridView = findViewById(R.id.lvOperators);
        emptyView = findViewById(R.id.empty_view);

        searchView = findViewById(R.id.txtSearch);

        CardView cvWrongRecharge = findViewById(R.id.cvWrongRecharge);
        // The wrong-recharge card is hidden as soon as this screen is created.
        cvWrongRecharge.setVisibility(View.GONE);

        Intent intent = getIntent();
        if (intent.hasExtra("OperatorList")) {
            operators = (ArrayList) intent.getSerializableExtra("OperatorList");
            maxNameLength = computeMaxNameLength(operators);

            // A passed-in list is shown as it is, with no server call and no automatic selection.
            showOperators(operators);
        } else {
            if(intent.hasExtra("ServiceStatus")) {
                serviceStatus = (ServiceOption) intent.getSerializableExtra("ServiceStatus");
                operators = new ArrayList();

                // An empty adapter is set first so the empty view appears while the request is
                // running.
                showOperators(operators);

                HashMap<String, String> data = new HashMap<>();
                // The service option's detailA is encrypted and sent as "service_id".
                data.put("service_id", AppUtils.encrypt(serviceStatus.detailA));

                // State filtering applies only when all three extras are present. If any is
                // missing, isStateView and changeOperator stay false and no "state_id" is sent.
                if(intent.hasExtra("isStateView") && intent.hasExtra("StateID") && intent.hasExtra("changeOperator")) {
                    isStateView = intent.getBooleanExtra("isStateView", false);
                    changeOperator = intent.getBooleanExtra("changeOperator", false);
                    if(isStateView) {
                        data.put("state_id", AppUtils.encrypt(intent.getStringExtra("StateID")));
                    }
                }

                ApiRequest apiRequest = new ApiRequest(SelectOperator.this, SelectOperator.this, ApiUrls.OPERATORS, data, SelectOperator.this, true);
                apiRequest.execute();

                if(intent.hasExtra("Number") && intent.hasExtra("Amount")) {
                    String number = intent.getStringExtra("Number");
                    String amount = intent.getStringExtra("Amount");
                }
            }
        }

        searchView.setOnClickListener(new ScreenClickHandler(SelectOperator.this, 8));
        
        searchView.setOnQueryTextListener(new SearchQueryListener(this, 3));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void onWrongRechargeClick(View view) {
        // Starts DTHWrongRecharge with no extras.
        Intent intent = new Intent(SelectOperator.this, DTHWrongRecharge.class);
        startActivity(intent);
    }

    public final void showOperators(ArrayList operators) {
        int resourceId = R.layout.operator_view;

        // A longest name of 21 or more characters switches the grid to one column with
        // provider_view. Names of 20 or fewer keep operator_view and the column count from the
        // layout.
        if (maxNameLength > 20) {
            gridView.setNumColumns(1);
            resourceId = R.layout.provider_view;
        }

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(SelectOperator.this, SelectOperator.this, resourceId, operators, 10);
        gridView.setAdapter(multiTypeAdapter);
        gridView.setEmptyView(emptyView);
    }
}
