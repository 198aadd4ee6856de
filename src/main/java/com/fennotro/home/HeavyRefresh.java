/*
 * Sends two kinds of requests through one StatusCallback, so requestType records which one is in
 * flight and showStatus branches on it. onCreate loads the service's operators into a grid;
 * onSubmitClick checks that an operator is selected and a customer id is entered, then sends the
 * refresh with both values encrypted. Replies flagged as errors change nothing on this screen.
 */
package com.fennotro.home;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.recharge.ui.OperatorListAdapter;
import app.util.ActionClickListener;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.SerializableBitmapItem;
import app.util.StatusCallback;

import forms.FormUtils;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.ViewUtils;

/**
 * Heavy refresh of a DTH connection: the operator (grid) resends its signal to the subscriber's
 * set-top box. Opened from the DTH service form with extra service_id; the server's message is
 * shown in a dialog whose OK closes the screen when the refresh was done (status "1").
 */
public class HeavyRefresh extends AppCompatActivity implements StatusCallback {

    /**
     * Boxed request tags; showStatus compares them with compareTo, which compares values, not
     * references.
     */
    public final Integer requestOperators = 1, requestRefresh = 2;
    /**
     * Set just before each request; the initial 0 matches neither branch of showStatus.
     */
    public Integer requestType = 0;

    public GridView operatorsGrid;
    public EditText customerIdInput;
    public Button submitButton;
    /**
     * Replaced by each operator reply and handed to the grid's adapter.
     */
    public ArrayList operators = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heavy_refresh);

        getSupportActionBar().setTitle(R.string.heavy_refresh);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        operatorsGrid = findViewById(R.id.gvOperators);
        customerIdInput = findViewById(R.id.txtCustomerID);
        submitButton = findViewById(R.id.btnSubmit);
        ViewUtils.applyClickEffect(submitButton);

        Intent intent = getIntent();
        HashMap<String, String> params = new HashMap<>();
        // The service_id extra is sent encrypted; it is the only parameter of the operator
        // request.
        params.put("service_id", AppUtils.encrypt(intent.getStringExtra("service_id")));
        // Tagged before executing, so the reply takes the operator branch of showStatus.
        requestType = requestOperators;
        new ApiRequest(this, this, ApiUrls.OPERATORS, params, this, true).execute();
    }

    public void onSubmitClick(View view) {
        OperatorListAdapter adapter = (OperatorListAdapter) operatorsGrid.getAdapter();
        // No adapter means the operators have not loaded yet; a negative selectedPosition means
        // nothing is selected. Either way no request is sent.
        if (adapter == null || adapter.selectedPosition < 0) {
            AppUtils.showToast(this, getResources().getString(R.string.please_select_operator));
        } else if (FormUtils.textEquals(customerIdInput, "")) {
            customerIdInput.setError(getResources().getString(R.string.please_enter_customer_id));
            customerIdInput.requestFocus();
        } else {
            // The selected item's code is what the grid was built with from operator_id, and it is
            // sent back under the same key.
            SerializableBitmapItem operator = (SerializableBitmapItem) adapter.getItem(adapter.selectedPosition);
            HashMap<String, String> params = new HashMap<>();
            params.put("operator_id", AppUtils.encrypt(operator.code));
            params.put("number", AppUtils.encrypt(customerIdInput.getText().toString().trim()));
            requestType = requestRefresh;
            new ApiRequest(this, this, ApiUrls.HEAVY_REFRESH, params, this, true).execute();
        }
    }

    @Override
    public final void showStatus(String response, boolean isError) {
        // Error replies leave the grid, selection and screen as they were.
        if (isError) {
            return;
        }
        if (requestType.compareTo(requestOperators) == 0) {
            // A bare 1 in place of a JSON array means no package is assigned; the toast is shown
            // and the existing grid is left untouched.
            if (response.equals("1")) {
                AppUtils.showToast(this, getResources().getString(R.string.package_not_assigned_please_contact_admin));
                return;
            }
            // A fresh list for each reply, so operators from an earlier reply never mix in.
            operators = new ArrayList();
            try {
                JSONArray array = new JSONArray(response);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    operators.add(new SerializableBitmapItem(object.getString("operator_id"), object.getString("operator_name"),
                            object.getString("icon"), null));
                }
            } catch (Exception e) {
                // A malformed reply keeps the operators parsed before the fault, possibly none,
                // and still builds the grid.
                e.printStackTrace();
            }
            OperatorListAdapter adapter = new OperatorListAdapter(this, operators);
            // With exactly one operator it is preselected, so submit works without tapping it.
            if (operators.size() == 1) {
                adapter.selectedPosition = 0;
            }
            operatorsGrid.setAdapter(adapter);
        } else if (requestType.compareTo(requestRefresh) == 0) {
            // Defaults for an unparsable reply: its raw text becomes the message, and the empty
            // status is not 1, so OK does not close the screen.
            String status = "";
            String message = response;
            try {
                JSONObject object = new JSONObject(response);
                status = object.getString("status");
                message = object.getString("message");
            } catch (Exception e) {
                e.printStackTrace();
            }
            AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.heavy_refresh).setMessage(message)
                    .setCancelable(false).setPositiveButton(R.string.ok, null).create();
            dialog.show();
            // Attached after show because getButton returns null before then; replacing the
            // button's listener stops the dialog from closing by itself, so ActionClickListener
            // decides what OK does with the status.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ActionClickListener(this, dialog, status, 2));
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves like Back and leaves this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
