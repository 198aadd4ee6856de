/*
 * Form for reporting a DTH recharge made to a wrong number. onCreate requests the operator list,
 * and showStatus serves both that response and the submit response, told apart by requestType.
 * Both requests share this one callback, so requestType must be set before each ApiRequest runs.
 * onSubmitClick checks the operator choice and the three fields in order, then posts them
 * encrypted. A success reply closes the screen.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import forms.FormUtils;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ViewFlags;
import app.util.ResultCodes;
import app.util.StatusCallback;
import app.util.SerializableBitmapItem;

import in.thedreammoney.R;

import app.recharge.ui.OperatorAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;

public class DTHWrongRecharge extends AppCompatActivity implements StatusCallback {

    public GridView operatorGrid;
    public EditText wrongNumberInput, rightNumberInput, descriptionInput;

    public Button submitButton;
    /**
     * Which request showStatus is answering: TYPE_OPERATORS or TYPE_SUBMIT.
     */
    public Integer requestType = 0;
    public final Integer TYPE_OPERATORS = 1, TYPE_SUBMIT = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthwrong_recharge);
        getSupportActionBar().setTitle(R.string.dth_wrong_recharge);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        operatorGrid = findViewById(R.id.gvOperators);
        wrongNumberInput = findViewById(R.id.txtWrongNumber);
        rightNumberInput = findViewById(R.id.txtRightNumber);
        descriptionInput = findViewById(R.id.txtDescription);
        submitButton = findViewById(R.id.btnSubmit);

        requestType = TYPE_OPERATORS;
        HashMap<String, String> data = new HashMap<>();
        // The service ID is encrypted like every other parameter in this file.
        data.put("service_id", AppUtils.encrypt(String.valueOf(ViewFlags.FOUR)));
        ApiRequest apiWithHeaders = new ApiRequest(DTHWrongRecharge.this, DTHWrongRecharge.this, ApiUrls.OPERATORS_URL, data, DTHWrongRecharge.this, true);
        apiWithHeaders.execute();
        ViewUtils.applyClickEffect(submitButton);
    }

    @Override
    public void showStatus(String data, boolean isNetworkError) {
        if (!isNetworkError) {
            if (requestType.compareTo(TYPE_OPERATORS) == 0) {
                // A reply of "1" instead of a JSON array gets the "package not assigned" toast and
                // no operator grid.
                if (!data.equals("1")) {
                    ArrayList<SerializableBitmapItem> bitmapData = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(data);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String id = jsonObject.getString("operator_id");
                            String value = jsonObject.getString("operator_name");
                            String imageURL = jsonObject.getString("icon");
                            // Items are built with a null bitmap.
                            bitmapData.add(new SerializableBitmapItem(id, value, imageURL, null));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // An empty ID is passed when there is no pre-selection.
                    String selectedOperatorID = "";
                    Intent intent = getIntent();
                    // Both extras are needed to pre-fill; the wrong number is then locked so it
                    // matches the pre-selected operator.
                    if (intent.hasExtra("operator_id") && intent.hasExtra("number")) {
                        selectedOperatorID = intent.getStringExtra("operator_id");
                        String number = intent.getStringExtra("number");
                        wrongNumberInput.setText(number);
                        wrongNumberInput.setEnabled(false);
                    }
                    // The adapter's selectedPosition is what onSubmitClick later reads as the
                    // user's choice.
                    OperatorAdapter operatorAdapter = new OperatorAdapter(DTHWrongRecharge.this, bitmapData, selectedOperatorID);
                    operatorGrid.setAdapter(operatorAdapter);
                } else {
                    AppUtils.showToast(DTHWrongRecharge.this, getResources().getString(R.string.package_not_assigned_please_contact_admin));
                }
            } else if (requestType.compareTo(TYPE_SUBMIT) == 0) {
                // A success reply finishes the activity; "3" means the earlier recharge to the
                // incorrect number was not found, and any other reply is a generic failure.
                if (data.equals(ResultCodes.SUCCESS.toString())) {
                    AppUtils.showToast(DTHWrongRecharge.this, getResources().getString(R.string.submitted));
                    finish();
                } else if (data.equals("3")) {
                    AppUtils.showToast(DTHWrongRecharge.this, getResources().getString(R.string.recharge_of_incorrect_number_not_found));
                } else {
                    AppUtils.showToast(DTHWrongRecharge.this, getResources().getString(R.string.failed_to_submit));
                }
            }
        }
    }

    public void onSubmitClick(View view) {
        Boolean flag = true;
        OperatorAdapter operatorAdapter = (OperatorAdapter) operatorGrid.getAdapter();
        // A null adapter (operators not loaded yet or the "1" reply) counts as no selection, -1,
        // and gets the "select operator" toast.
        int position = operatorAdapter != null ? operatorAdapter.selectedPosition : -1;
        // Checks run in order and stop at the first failure, which alone gets an error and focus.
        // E.g. an empty wrong number is reported even when the right number is also empty.
        if (position >= 0) {
            if (FormUtils.textEquals(wrongNumberInput, "")) {
                flag = false;
                wrongNumberInput.setError(getResources().getString(R.string.please_enter_wrong_number));
                wrongNumberInput.requestFocus();
            } else if (FormUtils.textEquals(rightNumberInput, "")) {
                flag = false;
                rightNumberInput.setError(getResources().getString(R.string.please_enter_right_number));
                rightNumberInput.requestFocus();
            } else if (wrongNumberInput.getText().toString().trim().equals(rightNumberInput.getText().toString().trim())) {
                flag = false;
                rightNumberInput.setError(getResources().getString(R.string.incorrect_and_correct_number_cannot_be_same));
                rightNumberInput.requestFocus();
            } else if (FormUtils.textEquals(descriptionInput, "")) {
                flag = false;
                descriptionInput.setError(getResources().getString(R.string.please_enter_description));
                descriptionInput.requestFocus();
            }
        } else {
            flag = false;
            AppUtils.showToast(DTHWrongRecharge.this, getResources().getString(R.string.please_select_operator));
        }

        if (flag) {
            // flag can be true only when position >= 0, which needs a non-null adapter, so this
            // cast and the getItem call below have an adapter to use.
            operatorAdapter = (OperatorAdapter) operatorGrid.getAdapter();
            SerializableBitmapItem operator = (SerializableBitmapItem) operatorAdapter.getItem(operatorAdapter.selectedPosition);

            HashMap<String, String> params = new HashMap<>();
            params.put("operator_id", AppUtils.encrypt(operator.code));
            FormUtils.putEncryptedText(wrongNumberInput, params, "incorrect_number");
            FormUtils.putEncryptedText(rightNumberInput, params, "correct_number");
            FormUtils.putEncryptedText(descriptionInput, params, "description");

            // Must precede execute so that showStatus reads the reply as a submit result.
            requestType = TYPE_SUBMIT;
            ApiRequest apiWithHeaders = new ApiRequest(DTHWrongRecharge.this, DTHWrongRecharge.this, ApiUrls.WRONG_RECHARGE_SUBMIT_URL, params, DTHWrongRecharge.this, true);
            apiWithHeaders.execute();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
