/*
 * Confirms a service request before it is sent. onCreate fills the screen from intent extras:
 * operator, parameter rows, an optional plan row and an optional bill whose fields become rows and
 * may preset the amount. The user can attach a promocode through SelectPromocode, and its id sits
 * in a hidden text view that buildRequestParams reads later. Confirming checks that the amount is
 * positive, then either asks for a PIN through EnterPIN or submits at once. submitService records
 * the token, builds the encrypted parameter map, sends it through ActivityContextHolder and
 * returns RESULT_OK with the amount to the caller.
 */
package com.fennotro.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.EnterPIN;

import app.work.ActivityContextHolder;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.ServiceOption;
import app.util.ServiceParameter;
import app.util.ServiceParameters;

import in.thedreammoney.R;

import app.util.DateConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import ui.ViewUtils;

public class ServiceConfirm extends AppCompatActivity {

    /**
     * Sent encrypted as checkToken; submitService overwrites it with "1" after a successful PIN
     * result and with "0" when PIN checking is off.
     */
    public String checkToken = "1";

    public ImageView operatorImage, removePromocodeIcon;
    public TextView operatorLabel, promocodeIdView, promocodeView, promocodeDescriptionView, applyPromocodeView;
    public LinearLayout parametersLayout, promocodeLayout, billDetailsLayout, billLayout;
    public Button confirmButton;
    public EditText amountEdit;

    public ServiceOption serviceStatus;
    public String operatorId, operatorName, plan = null;
    public ServiceParameters serviceParameters;
    /**
     * Stays null unless a bill extra parses as JSON; when set, buildRequestParams sends it whole
     * as bill_details.
     */
    public JSONObject billJson = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_confirm);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        getSupportActionBar().setTitle(R.string.confirmation);

        operatorImage = findViewById(R.id.ivOperator);
        operatorLabel = findViewById(R.id.tvOperator);
        parametersLayout = findViewById(R.id.parametersLayout);
        amountEdit = findViewById(R.id.txtAmount);
        applyPromocodeView = findViewById(R.id.tvApplyPromocode);
        promocodeLayout = findViewById(R.id.promocode_layout);
        promocodeIdView = findViewById(R.id.tvPromocodeID);
        promocodeView = findViewById(R.id.tvPromocode);
        removePromocodeIcon = findViewById(R.id.ivRemove);
        promocodeDescriptionView = findViewById(R.id.tvPromocodeDescription);
        confirmButton = findViewById(R.id.btnConfirm);
        billDetailsLayout = findViewById(R.id.billDetailsLayout);
        billLayout = findViewById(R.id.billLayout);

        applyPromocodeView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        promocodeLayout.setVisibility(View.GONE);
        billDetailsLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        // All five extras must be present; if any is missing the screen keeps its defaults, and
        // serviceStatus stays null, so buildRequestParams fails and returns null and confirming
        // sends nothing.
        if (intent.hasExtra("service_status") && intent.hasExtra("operator_id") && intent.hasExtra("operator_name") && intent.hasExtra("operator_image") && intent.hasExtra("service_parameters")) {
            serviceStatus = (ServiceOption) intent.getSerializableExtra("service_status");
            operatorId = intent.getStringExtra("operator_id");
            operatorName = intent.getStringExtra("operator_name");
            serviceParameters = (ServiceParameters) intent.getSerializableExtra("service_parameters");

            byte[] byteArray = intent.getByteArrayExtra("operator_image");
            if (intent.hasExtra("plan")) {
                plan = intent.getStringExtra("plan");
            }
            getSupportActionBar().setTitle(serviceStatus.name);
            // A missing image extra yields a null bitmap, which leaves the operator image empty.
            operatorImage.setImageBitmap(byteArray != null ? BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length) : null);
            operatorLabel.setText(operatorName);

            try {
                ArrayList pd = serviceParameters.parameters;
                parametersLayout.removeAllViews();
                for (int i = 0; i < pd.size(); i++) {
                    ServiceParameter serviceParameter = (ServiceParameter) pd.get(i);
                    // The amount parameter is shown in the editable field rather than as a row;
                    // buildRequestParams later reads it back from that field, so a user edit is
                    // what gets sent.
                    if (serviceParameter.name.equals("amount")) {
                        amountEdit.setText(serviceParameter.value);
                    } else {
                        View serviceConfirmView = LayoutInflater.from(this).inflate(R.layout.service_confirm_view, null);
                        TextView labelView = serviceConfirmView.findViewById(R.id.tvParameterLabel);
                        TextView parameterView = serviceConfirmView.findViewById(R.id.tvParameter);
                        labelView.setText(serviceParameter.label);
                        // A select value is a JSON object: its value is shown here and its key is
                        // sent. A value that is not valid JSON throws, and the catch skips the
                        // remaining rows, including the plan row.
                        parameterView.setText(serviceParameter.type.equals("select") ? new JSONObject(serviceParameter.value).getString("value") : serviceParameter.value);
                        parametersLayout.addView(serviceConfirmView);
                    }
                }
                if (plan != null) {
                    View serviceConfirmView = LayoutInflater.from(this).inflate(R.layout.service_confirm_view, null);
                    TextView labelView = serviceConfirmView.findViewById(R.id.tvParameterLabel);
                    TextView parameterView = serviceConfirmView.findViewById(R.id.tvParameter);
                    labelView.setText(R.string.plan);
                    parameterView.setText(plan);
                    parametersLayout.addView(serviceConfirmView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (serviceParameters.promocodeEnabled.equals("1")) {
                applyPromocodeView.setVisibility(View.VISIBLE);
            } else {
                applyPromocodeView.setVisibility(View.GONE);
            }

            if (serviceParameters.amountEditable.equals("1")) {
                amountEdit.setEnabled(true);
            } else {
                amountEdit.setEnabled(false);
            }

            if (intent.hasExtra("bill")){
                try {
                    String bill = intent.getStringExtra("bill");

                    billLayout.removeAllViews();
                    billJson = new JSONObject(bill);

                    Iterator<String> keys = billJson.keys();
                    while(keys.hasNext()) {
                        String key = keys.next();
                        String value = billJson.getString(key);
                        // Turn snake_case keys into capitalized, space-separated labels
                        String[] keyArray;
                        // For example "due_date" splits into "due" and "date" and becomes "Due
                        // Date". An empty segment, as from a doubled underscore, makes substring
                        // throw, and the catch keeps only the rows already added.
                        if (key.contains("_")) {
                            keyArray = key.split("_");
                        }else {
                            keyArray = new String[]{key};
                        }
                        StringBuilder capitalizedKey = new StringBuilder();
                        for (String keyString : keyArray){
                            if (capitalizedKey.length() > 0){
                                capitalizedKey.append(" ");
                            }
                            capitalizedKey.append(keyString.substring(0, 1).toUpperCase());
                            capitalizedKey.append(keyString.substring(1));
                        }

                        // Long values get the roomier layout
                        View billDetailsView;
                        // A value of 51 characters or more uses bill_details_view; 50 or fewer
                        // uses bill_details_view_1.
                        if (value.length() > 50) {
                            billDetailsView = LayoutInflater.from(this).inflate(R.layout.bill_details_view, null);
                        } else {
                            billDetailsView = LayoutInflater.from(this).inflate(R.layout.bill_details_view_1, null);
                        }

                        TextView keyView = billDetailsView.findViewById(R.id.tvKey);
                        TextView valueView = billDetailsView.findViewById(R.id.tvValue);
                        keyView.setText(capitalizedKey.toString());
                        valueView.setText(value);
                        billLayout.addView(billDetailsView);

                        // A key such as "amount" or "AMOUNT" matches, so the bill amount replaces
                        // any amount set from the parameters; with several matching keys the last
                        // one wins.
                        if (capitalizedKey.toString().equalsIgnoreCase("amount")){
                            amountEdit.setText(value);
                        }
                    }

                    // The bill section only appears when at least one field was added, so an empty
                    // bill object leaves it hidden while billJson is still sent.
                    if (billLayout.getChildCount() > 0) {
                        billDetailsLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        applyPromocodeView.setOnClickListener(v -> onApplyPromocodeClick());
        removePromocodeIcon.setOnClickListener(v -> onRemovePromocodeClick());
        // Applies the shared click effect to the three tappable views.
        ViewUtils.applyClickEffect(confirmButton, applyPromocodeView, removePromocodeIcon);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Every value is encrypted before it is added. An exception partway through returns null.
     */
    public final HashMap buildRequestParams() {
        HashMap hashMap = new HashMap();
        try {
            hashMap.put("service_type", AppUtils.encrypt(serviceStatus.detailA));
            hashMap.put("operator_id", AppUtils.encrypt(operatorId));
            hashMap.put("promocode_id", AppUtils.encrypt(promocodeIdView.getText().toString().trim()));
            hashMap.put("checkToken", AppUtils.encrypt(checkToken));
            ArrayList pd = serviceParameters.parameters;
            for (int i = 0; i < pd.size(); i++) {
                ServiceParameter serviceParameter = (ServiceParameter) pd.get(i);
                if (serviceParameter.name.equals("amount")) {
                    // The amount always comes from the field, not from the stored parameter value.
                    hashMap.put(serviceParameter.name, AppUtils.encrypt(amountEdit.getText().toString().trim()));
                } else if (serviceParameter.type.equals("select")) {
                    hashMap.put(serviceParameter.name, AppUtils.encrypt(new JSONObject(serviceParameter.value).getString("key")));
                } else if (serviceParameter.type.equals("date")) {
                    // Date values are reformatted by DateConverter using the parameter's own
                    // dateFormat before encryption.
                    hashMap.put(serviceParameter.name, AppUtils.encrypt(DateConverter.convert(serviceParameter.dateFormat, serviceParameter.value)));
                } else {
                    hashMap.put(serviceParameter.name, AppUtils.encrypt(serviceParameter.value));
                }
            }
            if (billJson != null) {
                hashMap.put("bill_details", AppUtils.encrypt(billJson.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return hashMap;
    }

    public final void submitService(String token) {
        // The token must be stored before building the map, since buildRequestParams reads
        // checkToken.
        checkToken = token;
        try {
            HashMap params = buildRequestParams();
            if (params == null) {
                return;
            }
            // The result is set as soon as send() returns, carrying the entered amount and
            // SUBMITTED, and no response from the request is read here.
            new ActivityContextHolder(this, ApiUrls.SERVICE_REQUEST, params, 27, 0).send();
            Intent intent = new Intent(this, Service.class);
            intent.putExtra("Response", ResultCodes.SUBMITTED.toString());
            intent.putExtra("Amount", amountEdit.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9874: PIN entry, 1234: promocode selection
        if (requestCode == 9874 && resultCode == RESULT_OK && data != null) {
            // Only an explicit true Status submits; a missing extra or false leaves the screen
            // open with nothing sent.
            Boolean status = data.getBooleanExtra("Status", false);
            if (status) {
                submitService("1");
            }
        } else if (requestCode == 1234 && resultCode == RESULT_OK && data != null) {
            String promocode_id = data.getStringExtra("promocode_id");
            String promocode = data.getStringExtra("promocode");
            String promocode_description = data.getStringExtra("description");
            // The id set here is what buildRequestParams sends as promocode_id; the apply link is
            // hidden until the code is removed.
            promocodeIdView.setText(promocode_id);
            promocodeView.setText(promocode);
            promocodeDescriptionView.setText(promocode_description);
            promocodeLayout.setVisibility(LinearLayout.VISIBLE);
            applyPromocodeView.setVisibility(TextView.GONE);
        }
    }

    public void onConfirmClick(View view) {
        Double amount;

        try {
            // Empty or non-numeric text falls back to 0.0, so "abc" and "" both trigger the error
            // just like "0" or "-5"; "10" passes on to the PIN step.
            amount = Double.parseDouble(amountEdit.getText().toString().trim());
        } catch (Exception e) {
            amount = 0.0;
        }

        if (amount.compareTo(0.0) <= 0) {
            amountEdit.setError(getResources().getString(R.string.please_enter_amount));
            amountEdit.requestFocus();
        } else {
            // PIN validation is on unless explicitly turned off
            SharedPreferences pinPref = getSharedPreferences("pin_pref", MODE_PRIVATE);
            // Example: no stored key gives true and opens EnterPIN; a stored false skips it and
            // submits with token "0".
            Boolean validatePin = pinPref.contains("validate_pin") ? pinPref.getBoolean("validate_pin", false) : true;
            if (validatePin) {
                Intent intent = new Intent(this, EnterPIN.class);
                intent.putExtra("isRecharge", true);
                // The outcome comes back through onActivityResult with request code 9874.
                startActivityForResult(intent, 9874);
            } else {
                submitService("0");
            }
        }
    }

    public void onApplyPromocodeClick() {
        Intent intent = new Intent(this, SelectPromocode.class);
        intent.putExtra("operator_id", operatorId);
        // The chosen code comes back through onActivityResult with request code 1234, filtered by
        // this operator id.
        startActivityForResult(intent, 1234);
    }

    public void onRemovePromocodeClick() {
        promocodeLayout.setVisibility(LinearLayout.GONE);
        applyPromocodeView.setVisibility(TextView.VISIBLE);
        // Only the id is cleared; the code and description text stay but are hidden with the
        // layout, and only the id is sent.
        promocodeIdView.setText("");
    }
}
