/*
 * Shows a confirmation screen for a prepaid mobile recharge, filled from the extras of the
 * starting intent: operator, number, circle, amount, an optional plan and optional bill JSON. The
 * amount field is editable only for a service whose detailA equals ViewFlags.TWO, and a bill entry
 * keyed "amount" replaces the amount it shows. Confirming checks that the amount is above zero,
 * then either opens EnterPIN under request 9874 or submits at once. submitRecharge builds an
 * encrypted parameter map, sends it and returns RESULT_OK to the caller. A result under request
 * 1234 fills the promo views, whose id text is later sent as promocode_id.
 */
package com.fennotro.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import app.util.ViewFlags;

import in.thedreammoney.R;

import app.recharge.ui.MobilePrepaidConfirmClickListener;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import ui.ViewUtils;

public class MobilePrepaidConfirm extends AppCompatActivity {

    /**
     * View references looked up once in onCreate and read again by the confirm, submit and result
     * methods.
     */
    public ImageView operatorImage,removePromoIcon;
    public TextView operatorNameView, applyPromoLabel, promocodeIdView, promocodeView,promocodeDescriptionView;
    public EditText amountField;
    public Button confirmButton;
    public LinearLayout parametersLayout, promocodeLayout, billLayout, billDetailsLayout;

    /**
     * Read from the service_status extra. detailA decides whether the amount is editable, and it
     * is also sent as service_type and as the PIN screen's service_id.
     */
    public ServiceOption serviceStatus;
    /**
     * checkToken holds "1" until submitRecharge overwrites it with "0" (no PIN needed) or "1" (PIN
     * accepted) just before the map is built. plan stays null when no plan extra was passed, and
     * then no plan row is drawn.
     */
    public String operatorId, operatorName, mobileNumber, circleId, circle, amount,hasPromo = "", plan = null, checkToken = "1";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before any findViewById call below, or every lookup returns
        // null.
        setContentView(R.layout.activity_mobile_prepaid_confirm);

        // These calls rely on the activity's theme supplying an action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();
        getSupportActionBar().setTitle(R.string.confirmation);

        operatorImage = findViewById(R.id.ivOperator);
        operatorNameView = findViewById(R.id.tvOperator);
        parametersLayout = findViewById(R.id.parametersLayout);
        amountField = findViewById(R.id.txtAmount);
        applyPromoLabel = findViewById(R.id.tvApplyPromocode);
        promocodeLayout = findViewById(R.id.promocode_layout);
        promocodeIdView = findViewById(R.id.tvPromocodeID);
        promocodeView = findViewById(R.id.tvPromocode);
        removePromoIcon = findViewById(R.id.ivRemove);
        promocodeDescriptionView = findViewById(R.id.tvPromocodeDescription);
        confirmButton = findViewById(R.id.btnConfirm);
        billDetailsLayout = findViewById(R.id.billDetailsLayout);
        billLayout = findViewById(R.id.billLayout);

        // Underlining makes the apply-promo label read as a link.
        applyPromoLabel.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Both sections start hidden. The promo block appears only after a request-1234 result,
        // and the bill block only if at least one bill row is added.
        promocodeLayout.setVisibility(View.GONE);
        billDetailsLayout.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Every listed extra must be present; if any one is missing, nothing is filled in, the
        // fields stay null, and serviceStatus stays null, so a later confirm tap would fail on
        // serviceStatus.detailA.
        if (intent.hasExtra("service_status") && intent.hasExtra("operator_id") && intent.hasExtra("operator_name") && intent.hasExtra("operator_image") && intent.hasExtra("mobile_number") && intent.hasExtra("circle_id") && intent.hasExtra("circle") && intent.hasExtra("amount") && intent.hasExtra("has_promo")) {
            // The extra has to hold a ServiceOption, or this cast throws before any view is
            // filled.
            serviceStatus = (ServiceOption) intent.getSerializableExtra("service_status");
            operatorId = intent.getStringExtra("operator_id");
            operatorName = intent.getStringExtra("operator_name");
            mobileNumber = intent.getStringExtra("mobile_number");
            circleId = intent.getStringExtra("circle_id");
            circle = intent.getStringExtra("circle");
            amount = intent.getStringExtra("amount");
            // A missing or null image byte array leaves bitmap null, so setImageBitmap(null) shows
            // no operator icon.
            byte[] byteArray = intent.getByteArrayExtra("operator_image");
            hasPromo = intent.getStringExtra("has_promo");

            if (intent.hasExtra("plan")) {
                plan = intent.getStringExtra("plan");
            }

            // The service name replaces the generic confirmation title set earlier.
            getSupportActionBar().setTitle(serviceStatus.name);

            Bitmap bitmap = null;

            if (byteArray != null) {
                bitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            }

            operatorImage.setImageBitmap(bitmap);
            operatorNameView.setText(operatorName);

            try {
                // Clearing first means the rows below are never stacked on top of earlier ones.
                parametersLayout.removeAllViews();
                amountField.setText(amount);

                LayoutInflater layoutInflater = LayoutInflater.from(this);

                // Each row is the same service_confirm_view inflated with no parent. Rows are
                // added in this order: mobile number, circle, then the plan only when one was
                // passed.
                View mobileNumberView = layoutInflater.inflate(R.layout.service_confirm_view, null);
                TextView tvParameterLabelMobileNumber = mobileNumberView.findViewById(R.id.tvParameterLabel);
                TextView tvParameterMobileNumber = mobileNumberView.findViewById(R.id.tvParameter);
                tvParameterLabelMobileNumber.setText(R.string.mobile_number);
                tvParameterMobileNumber.setText(mobileNumber);
                parametersLayout.addView(mobileNumberView);

                View circleView = layoutInflater.inflate(R.layout.service_confirm_view, null);
                TextView tvParameterLabelCircle = circleView.findViewById(R.id.tvParameterLabel);
                TextView tvParameterCircle = circleView.findViewById(R.id.tvParameter);
                tvParameterLabelCircle.setText(R.string.circle);
                tvParameterCircle.setText(circle);
                parametersLayout.addView(circleView);

                if (plan != null) {
                    View planView = layoutInflater.inflate(R.layout.service_confirm_view, null);
                    TextView tvParameterLabel = planView.findViewById(R.id.tvParameterLabel);
                    TextView tvParameter = planView.findViewById(R.id.tvParameter);
                    tvParameterLabel.setText(R.string.plan);
                    tvParameter.setText(plan);
                    parametersLayout.addView(planView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The flag is compared as text. Any detailA other than ViewFlags.TWO's string locks
            // the field, so the user can only confirm the amount passed in or the one taken from
            // the bill.
            if (serviceStatus.detailA.equals(ViewFlags.TWO.toString())) {
                amountField.setEnabled(true);
            } else {
                amountField.setEnabled(false);
            }

            // Only the exact string "1" shows the apply-promo label. Any other value hides it.
            if (hasPromo.equals("1")) {
                applyPromoLabel.setVisibility(View.VISIBLE);
            } else {
                applyPromoLabel.setVisibility(View.GONE);
            }

            // The bill extra is a flat JSON object. Each key becomes one labelled row, in the
            // order the iterator returns the keys.
            if (intent.hasExtra("bill")) {
                try {
                    billLayout.removeAllViews();
                    JSONObject object = new JSONObject(intent.getStringExtra("bill"));
                    Iterator<String> iterator = object.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // getString returns numbers and booleans as their text, so every bill
                        // value can be shown directly.
                        String value = object.getString(key);
                        String[] s;
                        if (key.contains("_"))
                            s = key.split("_");
                        else
                            s = new String[]{key};

                        // snake_case key -> "Title Case" label
                        StringBuilder name = new StringBuilder();
                        // Example: "bill_due_date" splits into bill, due, date and becomes "Bill
                        // Due Date". An empty segment, as in "_x" or "a__b", makes substring(0, 1)
                        // throw. The catch below then stops the loop, and rows added before that
                        // stay in place.
                        for (String value1 : s) {
                            if (name.length() > 0) {
                                name.append(" ");
                            }
                            name.append(value1.substring(0, 1).toUpperCase());
                            name.append(value1.substring(1));
                        }

                        String inputKey = name.toString();

                        LayoutInflater inflater = LayoutInflater.from(this);

                        View view = inflater.inflate(R.layout.bill_details_view, null);

                        TextView tvKey = view.findViewById(R.id.tvKey);
                        TextView tvValue = view.findViewById(R.id.tvValue);

                        tvKey.setText(inputKey);
                        tvValue.setText(value);

                        billLayout.addView(view);

                        // Only the exact key "amount" overwrites the amount field. This is why the
                        // amount sent can differ from the amount extra.
                        if(key.equals("amount")){
                            amountField.setText(value);
                        }
                    }

                    // An empty object such as {} adds no rows, so the bill section stays hidden.
                    if (billLayout.getChildCount() > 0) {
                        billDetailsLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // One listener class serves both the apply label and the remove icon. The second argument,
        // 0 or 1, tells it which one it is attached to.
        applyPromoLabel.setOnClickListener(new MobilePrepaidConfirmClickListener(this,0));

        removePromoIcon.setOnClickListener(new MobilePrepaidConfirmClickListener(this, 1));

        // These listeners and effects are attached even when the extras were incomplete.
        ViewUtils.applyClickEffect(confirmButton, applyPromoLabel, removePromoIcon);
    }

    /**
     * Takes the amount from the field, not from the intent. Empty or non-numeric text is caught
     * and treated as 0.0, so "" and "abc" both show the enter-amount error, while "12.5" goes on.
     */
    public void onConfirmClick(View view) {
        Double amountValue = 0.0;
        try {
            amountValue = Double.parseDouble(amountField.getText().toString().trim());
        } catch (Exception e) {
            amountValue = 0.0;
        }

        // Zero and negative amounts are rejected in the same way as unparsable ones.
        if (amountValue.compareTo(0.0) <= 0) {
            amountField.setError(getResources().getString(R.string.please_enter_amount));
            amountField.requestFocus();
        } else {
            // A PIN is required by default. Only a stored validate_pin preference can turn it off.
            Boolean enablePin = Boolean.TRUE;

            SharedPreferences preferences = getSharedPreferences("pin_pref", Context.MODE_PRIVATE);
            if (preferences.contains("validate_pin")) {
                enablePin = preferences.getBoolean("validate_pin", false);
            }

            if (enablePin) {
                Intent intent = new Intent(this, EnterPIN.class);
                intent.putExtra("isRecharge", true);
                intent.putExtra("service_id", serviceStatus.detailA);
                // Request code 9874 is matched in onActivityResult, where an accepted PIN leads to
                // submitRecharge("1").
                startActivityForResult(intent, 9874);
            } else {
                // With no PIN to check, the token sent is "0" instead of "1".
                submitRecharge("0");
            }
        }
    }

    /**
     * Every value is encrypted before it is sent. An exception partway through returns null.
     */
    public final HashMap buildRequestParams() {
        // All seven values are encrypted one by one. If encrypt throws on any of them, the map
        // built so far is dropped and null is returned.
        HashMap<String, String> hashMap = new HashMap();
        try {
            hashMap.put("service_type", AppUtils.encrypt(serviceStatus.detailA));
            hashMap.put("operator_id", AppUtils.encrypt(operatorId));
            // Sends whatever text the promo id view holds at that moment, which is set only by a
            // request-1234 result.
            hashMap.put("promocode_id", AppUtils.encrypt(promocodeIdView.getText().toString().trim()));
            hashMap.put("checkToken", AppUtils.encrypt(checkToken));
            hashMap.put("number", AppUtils.encrypt(mobileNumber));
            hashMap.put("circle", AppUtils.encrypt(circleId));
            // The trimmed field text is sent, so user edits and a bill "amount" value take
            // precedence over the amount extra.
            hashMap.put("amount", AppUtils.encrypt(amountField.getText().toString().trim()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return hashMap;
    }

    public final void submitRecharge(final String token) {
        // This must come before buildRequestParams, because the map reads checkToken.
        checkToken = token;
        try {
            HashMap<String,String> hashMap = buildRequestParams();
            // A null map means encryption failed. Nothing is sent and the screen stays open.
            if (hashMap == null) {
                return;
            }

            ActivityContextHolder doRechargeRequest = new ActivityContextHolder(this , ApiUrls.RECHARGE,hashMap,27,0);
            doRechargeRequest.send();

            // The result is posted and the screen closed right after send(), so the caller is told
            // CODE_2 and the amount without waiting for the server reply.
            Intent intent = new Intent(this, Service.class);
            intent.putExtra("Response", ResultCodes.CODE_2.toString());
            intent.putExtra("Amount", amountField.getText().toString().trim());
            // The result is set before finish() so that it reaches the caller.
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            // An exception from the request or the intent is only logged, and the screen stays
            // open.
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The PIN screen's reply is acted on only when the result is OK, data is present and
        // Status is true. Otherwise nothing is submitted and the user stays on this screen.
        if (requestCode == 9874) {
            if (resultCode == RESULT_OK && data != null) {
                if (Boolean.valueOf(data.getBooleanExtra("Status", false)))
                    submitRecharge("1");
            }
        } else if (requestCode == 1234) {
            // The promo id goes into a view that buildRequestParams reads later. The label is
            // hidden and the promo block shown, so only one of them is visible.
            if (resultCode == RESULT_OK && data != null) {
                String promocodeId = data.getStringExtra("promocode_id");
                String promocode = data.getStringExtra("promocode");
                String description = data.getStringExtra("description");
                promocodeIdView.setText(promocodeId);
                promocodeView.setText(promocode);
                promocodeDescriptionView.setText(description);
                promocodeLayout.setVisibility(View.VISIBLE);
                applyPromoLabel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up behaves like back, so any result set earlier is delivered in the same way.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
