/*
 * Finds the DTH customer ids registered to a mobile number. Opening the screen requests the
 * operator list for the service id, and the reply fills a grid. Proceed checks that an operator is
 * chosen and the number is valid, then requests the lookup. Both replies arrive through
 * showStatus, and requestState, set just before each request, decides how a reply is parsed. A
 * single match opens a dialog handled by DthIdDialogClickListener. Several matches open a radio
 * list, and the chosen id is returned to the caller with RESULT_OK.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.ApiRequest;

import forms.FormUtils;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.SerializableBitmapItem;
import app.util.StatusCallback;
import app.util.ViewFlags;

import in.thedreammoney.R;

import app.recharge.ui.DialogDismissClickListener;
import app.recharge.ui.DthIdDialogClickListener;
import app.recharge.ui.OperatorPickerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;

public class MobileToDTHID extends AppCompatActivity implements StatusCallback {

    public GridView operatorsGrid;
    public EditText mobileNumberField;
    public Button proceedButton;

    /**
     * Stays "" when no service_id extra is passed, and is still sent, encrypted, to fetch
     * operators.
     */
    public String serviceId = "";

    // which request the next response belongs to
    public Integer requestState = 0;
    /**
     * The two states are compared with compareTo. While requestState is still 0, showStatus
     * matches neither branch and ignores the reply.
     */
    public final Integer stateOperators = 1;
    public final Integer stateCustomerLookup = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_to_dthid);

        getSupportActionBar().setTitle(R.string.mobile_number_to_dth_id);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        operatorsGrid = findViewById(R.id.gvOperators);
        mobileNumberField = findViewById(R.id.txtMobileNumber);
        proceedButton = findViewById(R.id.btnProceed);

        Intent intent = getIntent();
        if (intent.hasExtra("service_id")) {
            serviceId = intent.getStringExtra("service_id");
        }

        // The state is set before the request goes out, so its reply is parsed as the operator
        // array.
        requestState = stateOperators;

        HashMap<String, String> hashMap = new HashMap();
        hashMap.put("service_id", AppUtils.encrypt(serviceId));
        ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.GET_OPERATORS, hashMap, this, Boolean.TRUE);
        apiRequest.execute();

        ViewUtils.applyClickEffect(proceedButton);
    }

    public void onProceedClick(View view) {
        // The grid has no adapter until the operator reply has been parsed, so the position stays
        // -1 and the select-operator toast is shown.
        OperatorPickerAdapter operatorPickerAdapter = (OperatorPickerAdapter) operatorsGrid.getAdapter();

        int operatorPosition = -1;
        if (operatorPickerAdapter != null) {
            operatorPosition = operatorPickerAdapter.selectedPosition;
        }

        Boolean status;

        // Checks run in this order: operator chosen, number not empty, then exactly 10 trimmed
        // characters that AppUtils.isValidMobile accepts. Example: "987654321" has 9 characters
        // and gets the valid-number error. Only the first failing check shows a message.
        if (operatorPosition < 0) {
            status = Boolean.FALSE;
            AppUtils.showToast(this, getResources().getString(R.string.please_select_operator));
        } else if (FormUtils.textEquals(mobileNumberField, "")) {
            status = Boolean.FALSE;
            mobileNumberField.setError(getResources().getString(R.string.please_enter_registered_mobile_number));
            mobileNumberField.requestFocus();
        } else if (mobileNumberField.getText().toString().trim().length() != 10 || !AppUtils.isValidMobile(mobileNumberField.getText().toString().trim())) {
            status = Boolean.FALSE;
            mobileNumberField.setError(getResources().getString(R.string.please_enter_valid_registered_mobile_number));
            mobileNumberField.requestFocus();
        } else {
            status = Boolean.TRUE;
        }

        if (status) {
            // The adapter is non-null here, because a position of 0 or more can only come from an
            // existing adapter.
            operatorPickerAdapter = (OperatorPickerAdapter) operatorsGrid.getAdapter();
            final SerializableBitmapItem operator = (SerializableBitmapItem) operatorPickerAdapter.getItem(operatorPickerAdapter.selectedPosition);

            HashMap<String, String> hashMap = new HashMap();
            hashMap.put("operator_id", AppUtils.encrypt(operator.code));
            FormUtils.putEncryptedText(mobileNumberField, hashMap, "number");

            // The state has to change before execute, or the lookup reply would be parsed as an
            // operator list.
            requestState = stateCustomerLookup;

            ApiRequest apiRequest = new ApiRequest(this, this, ApiUrls.MOBILE_TO_DTH_ID, hashMap, this, Boolean.TRUE);
            apiRequest.execute();
        }
    }

    @Override
    public final void showStatus(String response, boolean statusView) {
        // Replies with statusView true are not handled here.
        if (!statusView) {
            if (requestState.compareTo(stateOperators) == 0) {
                // A bare "1" reply shows the no-package toast. The grid then gets no adapter, so
                // proceed keeps asking for an operator.
                if (response.equals("1")) {
                    AppUtils.showToast(this, getResources().getString(R.string.package_not_assigned_please_contact_admin));
                } else {
                    // Expects a JSON array of objects with operator_id, operator_name and icon. If
                    // one entry fails, the entries read before it are kept and an adapter is still
                    // set, possibly with no items.
                    ArrayList<SerializableBitmapItem> operators = new ArrayList();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String operatorId = jsonObject.getString("operator_id");
                            String operatorName = jsonObject.getString("operator_name");
                            String operatorImage = jsonObject.getString("icon");

                            // Later code reads code, name and detail from these items. detail is
                            // appended to IMAGE_BASE_URL to load the operator icon.
                            SerializableBitmapItem serializableBitmapItem = new SerializableBitmapItem(operatorId, operatorName, operatorImage, null);
                            operators.add(serializableBitmapItem);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    OperatorPickerAdapter operatorPickerAdapter = new OperatorPickerAdapter(this, operators);
                    operatorsGrid.setAdapter(operatorPickerAdapter);
                }
            } else if (requestState.compareTo(stateCustomerLookup) == 0) {
                try {
                    // Expects {"status":"1","message":[{...}]}. Any other top-level status is
                    // dropped without a message, and only the first element of message is read.
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    if (status.equals("1")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("message");
                        JSONObject object = jsonArray.getJSONObject(0);

                        String responseStatus = object.getString("status");
                        // An inner status other than "0" means a single match, with Custmerid as a
                        // string. "0" means either a Custmerid array or a desc message.
                        if (!responseStatus.equals("0")) {

                            // The key spelling has to match the server's reply exactly.
                            String dthIds = object.getString("Custmerid");
                            String customerName = object.getString("customerName");

                            final AlertDialog.Builder builder = new AlertDialog.Builder(MobileToDTHID.this);
                            LayoutInflater inflater = LayoutInflater.from(MobileToDTHID.this);
                            View view = inflater.inflate(R.layout.mobile_to_dth_id_dialog, null);

                            ImageView operatorImage = view.findViewById(R.id.ivOperator);
                            TextView operatorName = view.findViewById(R.id.tvOperator);

                            TextView customerNumber = view.findViewById(R.id.tvCustomerNumber);
                            TextView customerNameView = view.findViewById(R.id.tvCustomerName);

                            AppCompatButton btnOk = view.findViewById(R.id.btnOk);
                            AppCompatButton btnProceed = view.findViewById(R.id.btnProceed);

                            // The operator is read again from the grid's current selection, which
                            // is used for both the dialog's icon and its name.
                            OperatorPickerAdapter operatorPickerAdapter = (OperatorPickerAdapter) operatorsGrid.getAdapter();
                            final SerializableBitmapItem operator = (SerializableBitmapItem) operatorPickerAdapter.getItem(operatorPickerAdapter.selectedPosition);

                            operatorName.setText(operator.name);
                            AppUtils.loadImage(MobileToDTHID.this, operatorImage, ApiUrls.IMAGE_BASE_URL + operator.detail);

                            customerNumber.setText(dthIds);
                            customerNameView.setText(customerName);

                            builder.setView(view);
                            // The dialog cannot be cancelled, so only its buttons close it.
                            builder.setCancelable(false);

                            final AlertDialog alertDialog = builder.create();
                            alertDialog.show();

                            // The same dismiss listener class is used here with mode 1 and in the
                            // multi-id dialog with mode 0.
                            btnOk.setOnClickListener(new DialogDismissClickListener(MobileToDTHID.this, alertDialog,1));

                            // Tapping the number and pressing proceed share one listener class,
                            // told apart by the last argument, 0 or 1.
                            customerNumber.setOnClickListener(new DthIdDialogClickListener(this,alertDialog,customerNumber,operator,0));

                            btnProceed.setOnClickListener(new DthIdDialogClickListener(this,alertDialog,customerNumber,operator,1));

                            ViewUtils.applyClickEffect(btnOk, customerNumber, btnProceed);
                        } else {
                            if (object.has("Custmerid")) {
                                // getJSONArray throws if Custmerid is present but is not an array.
                                // The catch below then only logs the error.
                                JSONArray dthIds = object.getJSONArray("Custmerid");
                                AlertDialog.Builder builder = new AlertDialog.Builder(MobileToDTHID.this);
                                LayoutInflater inflater = LayoutInflater.from(MobileToDTHID.this);
                                View view = inflater.inflate(R.layout.multiple_dth_view, null);
                                ImageView operatorImage = view.findViewById(R.id.ivOperator);
                                TextView operatorName = view.findViewById(R.id.tvOperator);
                                AppCompatButton btnOk = view.findViewById(R.id.btnOk);
                                AppCompatButton btnProceed = view.findViewById(R.id.btnProceed);
                                RadioGroup radioGroup = view.findViewById(R.id.radioGroup);

                                OperatorPickerAdapter operatorPickerAdapter = (OperatorPickerAdapter) operatorsGrid.getAdapter();
                                final SerializableBitmapItem operator = (SerializableBitmapItem) operatorPickerAdapter.getItem(operatorPickerAdapter.selectedPosition);

                                operatorName.setText(operator.name);
                                AppUtils.loadImage(MobileToDTHID.this, operatorImage, ApiUrls.IMAGE_BASE_URL + operator.detail);

                                for (int i = 0; i < dthIds.length(); i++) {
                                    // dth_number_view has to have a RadioButton as its root, or
                                    // this cast throws.
                                    RadioButton radioButton = (RadioButton) LayoutInflater.from(MobileToDTHID.this).inflate(R.layout.dth_number_view, null);
                                    String radioButtonText = dthIds.getString(i);
                                    radioButton.setText(radioButtonText);
                                    // Each button fills the width, and setMargins takes pixels, so
                                    // the 10 px spacing above and below is not scaled for screen
                                    // density.
                                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(0, 10, 0, 10);
                                    radioButton.setLayoutParams(params);
                                    // Button ids are the array indices 0 to n-1, so the checked id
                                    // is also the index. The first button starts checked, so
                                    // proceed normally has a selection.
                                    radioButton.setId(i);
                                    if (i == 0)
                                        radioButton.setChecked(true);
                                    radioGroup.addView(radioButton);
                                }

                                builder.setView(view);
                                builder.setCancelable(false);

                                final AlertDialog alertDialog = builder.create();
                                alertDialog.show();

                                btnOk.setOnClickListener(new DialogDismissClickListener(MobileToDTHID.this, alertDialog,0));

                                btnProceed.setOnClickListener(v -> {
                                    String radioServiceText = "";
                                    int id = radioGroup.getCheckedRadioButtonId();
                                    // The id is -1 only when nothing is checked, for example when
                                    // the array is empty and no buttons were added.
                                    if (id != -1) {
                                        RadioButton radioButton = view.findViewById(id);
                                        radioServiceText = radioButton.getText().toString();
                                        Intent intent = new Intent(MobileToDTHID.this, Service.class);
                                        intent.putExtra("Service", operator.name);
                                        intent.putExtra("OperatorID", operator.code);
                                        // The chosen customer id goes back to Service (6666) as the
                                        // number.
                                        intent.putExtra("ViewFlag", ViewFlags.ONE);
                                        intent.putExtra("number", radioServiceText);
                                        setResult(RESULT_OK, intent);
                                        // The dialog is dismissed before finish() so that it is
                                        // not left attached to a closing activity.
                                        alertDialog.dismiss();
                                        finish();
                                    } else {
                                        AppUtils.showToast(MobileToDTHID.this,getResources().getString(R.string.please_select_customer_id));
                                    }
                                });

                                ViewUtils.applyClickEffect(btnOk, btnProceed);
                            } else {
                                // With neither a single match nor an id array, the server's desc
                                // text is shown. A missing desc throws and is only logged.
                                String desc = object.getString("desc");
                                AppUtils.showToast(this, desc);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure in the lookup reply is logged without showing the user
                    // anything.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves like back, so no result is set on this path.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
