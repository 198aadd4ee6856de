/*
 * Runs a mobile prepaid recharge form: the user enters a number, operator, circle and amount, then
 * moves on to a confirmation screen. onCreate sends the first requests and wires the listeners.
 * showStatus reads currentState to decide whether a reply is an operator list, the operator and
 * circle detected for a number, or plan settings for an operator. Picker screens, the contact
 * picker and the confirmation screen report back through onActivityResult by request code, filling
 * the fields that onProceedRechargeClick later validates and forwards. Balance, circle and
 * recent-recharge results arrive in onMessage, onCirclesLoaded and onRechargesLoaded.
 */
package com.fennotro.home;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.ApiRequest;

import forms.FormUtils;

import app.callbacks.DrawableTouchListener;

import app.util.ApiUrls;
import app.util.RecentRechargesListener;
import app.util.ActionClickListener;
import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.StatusCallback;
import app.util.ServiceOption;
import app.util.BalanceListener;
import app.util.ApiResponseHandler;
import app.util.CirclesCallback;
import app.util.SerializableBitmapItem;
import app.util.FilterCodes;

import images.BitmapLoadTask;

import app.recharge.ui.MobileNumberTextWatcher;
import app.recharge.ui.MobilePrepaidClickListener;

import app.work.ApiRequestTask;

import ui.ViewUtils;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements four callback interfaces so the helpers it creates with this activity can pass
 * results straight back to it; its view and data fields are public, so those helpers can reach
 * them.
 */
public class MobilePrepaid extends AppCompatActivity implements CirclesCallback, StatusCallback, BalanceListener, RecentRechargesListener {

    /**
     * Zero is both the idle value of currentState and the mode argument passed to several helpers
     * in onCreate.
     */
    public static final int NONE = 0;

    public EditText mobileNumber, operator, circle, amount;
    public AppCompatButton proceedButton;
    public TextView mobileNumberLabel, operatorLabel, operatorId, circleLabel, circleId, amountLabel, viewPlanButton, rOfferButton,
            plan, walletBalance, planSheetButton, operatorRemark, amountRemark, numberRemark;
    public LinearLayout recentTransactionsLayout, recentRechargeLayout;

    /**
     * Tags for the kind of reply showStatus expects next; currentState holds one of them, and they
     * are compared with compareTo because they are boxed Integer objects.
     */
    public final Integer
            stateOperatorList = 1,
            stateOperatorDetails = 2,
            statePlanDetails = 3;

    /**
     * Must be set to the matching tag before a status request goes out; while it is NONE, no
     * branch in showStatus matches, so every successful reply is ignored.
     */
    public Integer currentState = NONE;

    public ServiceOption serviceStatus;

    /**
     * operators holds SerializableBitmapItem entries built in showStatus and searched by operator
     * id through AppUtils.findBitmap for the operator icon; circles is replaced wholesale by
     * onCirclesLoaded.
     */
    public ArrayList
            operators = new ArrayList(),
            circles = new ArrayList();

    /**
     * Plan settings from the last plan-details reply: planSheet controls the plan sheet button,
     * hasPromo is forwarded to the confirmation screen, and operatorCheck starts at "1" and
     * becomes "0" when the first parameter object lacks operator_check.
     */
    public String
            planSheet = "",
            hasPromo = "",
            operatorCheck = "1";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_prepaid);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        mobileNumberLabel = (TextView) findViewById(R.id.tvMobileNumber);
        mobileNumber = (EditText) findViewById(R.id.txtMobileNumber);
        // operatorId and circleId hold the chosen ids, kept apart from the names shown in the
        // operator and circle fields; validation and the confirmation extras use these ids.
        operatorId = (TextView) findViewById(R.id.tvOperatorID);
        operatorLabel = (TextView) findViewById(R.id.tvOperator);
        operator = (EditText) findViewById(R.id.txtOperator);
        circleId = (TextView) findViewById(R.id.tvCircleID);
        circleLabel = (TextView) findViewById(R.id.tvCircle);
        circle = (EditText) findViewById(R.id.txtCircle);
        amountLabel = (TextView) findViewById(R.id.tvAmount);
        amount = (EditText) findViewById(R.id.txtAmount);
        viewPlanButton = (TextView) findViewById(R.id.btnViewPlan);
        rOfferButton = (TextView) findViewById(R.id.btnROffer);
        plan = (TextView) findViewById(R.id.tvPlan);
        walletBalance = (TextView) findViewById(R.id.tvWalletBalance);
        proceedButton = (AppCompatButton) findViewById(R.id.btnProceed);
        recentTransactionsLayout = (LinearLayout) findViewById(R.id.recentTransactionsLayout);
        recentRechargeLayout = (LinearLayout) findViewById(R.id.recent_recharge_layout);
        planSheetButton = (TextView) findViewById(R.id.btnPlanSheet);
        operatorRemark = (TextView) findViewById(R.id.tvOperatorRemark);
        amountRemark = (TextView) findViewById(R.id.tvAmountRemark);
        numberRemark = (TextView) findViewById(R.id.tvNumberRemark);

        // Flags the four inputs that onProceedRechargeClick also checks before it lets the user
        // proceed.
        AppUtils.markRequired(operatorLabel);
        AppUtils.markRequired(mobileNumberLabel);
        AppUtils.markRequired(circleLabel);
        AppUtils.markRequired(amountLabel);

        // The plan text, the recent list and the three optional buttons stay hidden until a picker
        // result or a reply gives them something to show.
        plan.setVisibility(View.GONE);
        recentTransactionsLayout.setVisibility(View.GONE);
        planSheetButton.setVisibility(View.GONE);
        viewPlanButton.setVisibility(View.GONE);
        rOfferButton.setVisibility(View.GONE);

        Intent intent = getIntent();
        // serviceStatus is read without a null check below for detailA, so this screen relies on
        // being started with the ServiceStatus extra.
        if(intent.hasExtra("ServiceStatus")) {
            serviceStatus = (ServiceOption) intent.getSerializableExtra("ServiceStatus");
            getSupportActionBar().setTitle(serviceStatus.name);
        }

        // The state is set before the request so that showStatus parses the reply as the operator
        // list.
        currentState = stateOperatorList;
        HashMap<String, String> params = new HashMap<>();
        params.put("service_id", AppUtils.encrypt(serviceStatus.detailA));
        new ApiRequest(MobilePrepaid.this, this, ApiUrls.SERVICE_DETAILS_URL, params, this, true).execute();

        new ApiResponseHandler(this, this, this, NONE).fetchData();

        mobileNumber.addTextChangedListener(new MobileNumberTextWatcher(MobilePrepaid.this, NONE));

        // One listener class serves five tappable views, told apart by the integer: 0 operator, 1
        // circle, 2 view plan, 3 offer, 4 plan sheet.
        operator.setOnClickListener(new MobilePrepaidClickListener(MobilePrepaid.this, NONE));
        circle.setOnClickListener(new MobilePrepaidClickListener(MobilePrepaid.this, 1));
        viewPlanButton.setOnClickListener(new MobilePrepaidClickListener(MobilePrepaid.this, 2));
        rOfferButton.setOnClickListener(new MobilePrepaidClickListener(MobilePrepaid.this, 3));
        planSheetButton.setOnClickListener(new MobilePrepaidClickListener(MobilePrepaid.this, 4));
        ViewUtils.applyClickEffect(proceedButton, operator, viewPlanButton, rOfferButton, planSheetButton);

        HashMap<String, String> map = new HashMap<>();
        map.put("service_type", AppUtils.encrypt(serviceStatus.detailA));
        // A second request for this service, keyed as service_type instead of service_id, with the
        // same encrypted detailA.
        new ApiRequestTask(MobilePrepaid.this, this, this, map, 5).start();

        // The watcher sits on operatorId, so every setText on it fires it, not only user edits:
        // the intent prefill, the operator picker result and number-based detection in showStatus.
        operatorId.addTextChangedListener(new MobileNumberTextWatcher(MobilePrepaid.this, 1));

        mobileNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_contacts_24, 0);
        mobileNumber.setOnTouchListener(new DrawableTouchListener(this, 7));
    }

    /**
     * Does nothing when isErrorCode is true; otherwise currentState decides how response is
     * parsed. In the operator-list and operator-details states a response of "1" counts as a
     * failure and is shown as a toast.
     */
    @Override
    public final void showStatus(String response, boolean isErrorCode) {
        if (!isErrorCode) {
            if (currentState.compareTo(stateOperatorList) == 0) {
                if(response.equals("1")) {
                    AppUtils.showToast(MobilePrepaid.this, getResources().getString(R.string.package_not_assigned_please_contact_admin));
                } else {
                    // A fresh list replaces the old one, so a repeated reply does not duplicate
                    // operators; if parsing throws partway, the entries added before the failure
                    // stay in the list.
                    operators = new ArrayList();
                    try {
                        JSONArray operatorsArray = new JSONArray(response);
                        for (int i = 0; i < operatorsArray.length(); i++) {
                            JSONObject operatorObject = operatorsArray.getJSONObject(i);
                            String id = operatorObject.getString("operator_id");
                            String name = operatorObject.getString("operator_name");
                            String imageName = operatorObject.getString("icon");
                            // Each item starts with a null bitmap and carries imageName; a
                            // separate BitmapLoadTask is started for each item.
                            SerializableBitmapItem serializableBitmapItem = new SerializableBitmapItem(id, name, imageName, null);
                            operators.add(serializableBitmapItem);
                            new BitmapLoadTask(MobilePrepaid.this).execute(serializableBitmapItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs after the list is handled, even when the response was "1" or parsing
                // failed, so an operator passed in by the caller is still filled in.
                Intent intent = getIntent();
                if (intent.hasExtra("OperatorID") && intent.hasExtra("OperatorName")) {
                    operatorId.setText(intent.getStringExtra("OperatorID"));
                    operator.setText(intent.getStringExtra("OperatorName"));
                }
            } else if (currentState.compareTo(stateOperatorDetails) == 0) {
                // Both the not-found code and "1" clear the operator and circle and reset both ids
                // to "0", which onProceedRechargeClick treats as nothing selected.
                if (response.equals(ResultCodes.CODE_0.toString())) {
                    AppUtils.showToast(MobilePrepaid.this, getResources().getString(R.string.record_not_found));
                    operatorId.setText("0");
                    operator.setText("");
                    circleId.setText("0");
                    circle.setText("");
                } else if(response.equals("1")) {
                    AppUtils.showToast(MobilePrepaid.this, getResources().getString(R.string.unable_to_fetch_operator));
                    operatorId.setText("0");
                    operator.setText("");
                    circleId.setText("0");
                    circle.setText("");
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String operatorIDValue = jsonObject.getString("operator_id");
                        String operatorNameValue = jsonObject.getString("operator_name");
                        String circleIDValue = jsonObject.getString("circle_id");
                        String circleNameValue = jsonObject.getString("circle_name");

                        // org.json returns the text "null" for JSON null values, so both empty and
                        // "null" count as missing; if any of the four is missing, the fields keep
                        // what they held before and are not cleared.
                        if (!operatorIDValue.equals("") && !operatorIDValue.equals("null")
                                && !circleIDValue.equals("") && !circleIDValue.equals("null")
                                && !operatorNameValue.equals("") && !operatorNameValue.equals("null")
                                && !circleNameValue.equals("") && !circleNameValue.equals("null")) {
                            operatorId.setText(operatorIDValue);
                            operator.setText(operatorNameValue);

                            circleId.setText(circleIDValue);
                            circle.setText(circleNameValue);
                        }
                    } catch (JSONException e) {
                        // A malformed body or a missing key clears the selection the same way a
                        // not-found reply does.
                        e.printStackTrace();
                        operatorId.setText("0");
                        operator.setText("");
                        circleId.setText("0");
                        circle.setText("");
                    }
                }
            } else if (currentState.compareTo(statePlanDetails) == 0) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Optional keys fall back to "". has_plan, has_roffer, has_promo and
                    // parameters are read with getString, so a missing one throws and skips every
                    // visibility update below, although planSheet and any value read before the
                    // failure are already stored.
                    planSheet = jsonObject.has("plan_sheet") ? jsonObject.getString("plan_sheet") : "";
                    String operatorRemarks = jsonObject.has("operator_remark") ? jsonObject.getString("operator_remark") : "";
                    String amountRemarks = jsonObject.has("amount_remark") ? jsonObject.getString("amount_remark") : "";
                    String hasPlan = jsonObject.getString("has_plan");
                    String hasROffer = jsonObject.getString("has_roffer");
                    hasPromo = jsonObject.getString("has_promo");
                    String numberRemarks = jsonObject.has("number_remark") ? jsonObject.getString("number_remark") : "";
                    String customerCare = jsonObject.has("customer_care") ? jsonObject.getString("customer_care") : "";
                    String parameters = jsonObject.getString("parameters");
                    JSONArray parameterArray = new JSONArray(parameters);
                    // Only the first parameter object is read; an empty array leaves operatorCheck
                    // at its previous value, which is "1" until a reply changes it.
                    if (parameterArray.length() > 0) {
                        JSONObject parameterObj = parameterArray.getJSONObject(0);
                        operatorCheck = parameterObj.has("operator_check") ? parameterObj.getString("operator_check") : "0";
                    }

                    // Each optional item is shown only when its text is neither empty nor "null"
                    // and is hidden otherwise, so a reply for another operator hides remarks left
                    // over from the previous one.
                    if (planSheet.equals("") || planSheet.equals("null")) {
                        planSheetButton.setVisibility(View.GONE);
                    } else {
                        planSheetButton.setVisibility(View.VISIBLE);
                    }

                    if (operatorRemarks.equals("") || operatorRemarks.equals("null")) {
                        operatorRemark.setVisibility(View.GONE);
                    } else {
                        operatorRemark.setText(operatorRemarks);
                        operatorRemark.setVisibility(View.VISIBLE);
                    }

                    if (amountRemarks.equals("") || amountRemarks.equals("null")) {
                        amountRemark.setVisibility(View.GONE);
                    } else {
                        amountRemark.setText(amountRemarks);
                        amountRemark.setVisibility(View.VISIBLE);
                    }

                    if (numberRemarks.equals("") || numberRemarks.equals("null")) {
                        numberRemark.setVisibility(View.GONE);
                    } else {
                        numberRemark.setText(numberRemarks);
                        numberRemark.setVisibility(View.VISIBLE);
                    }

                    // The offer and plan buttons appear only for the exact flag "1"; any other
                    // value, such as "0" or "true", hides them.
                    if (hasROffer.equals("1")) {
                        rOfferButton.setVisibility(View.VISIBLE);
                    } else {
                        rOfferButton.setVisibility(View.GONE);
                    }

                    if (hasPlan.equals("1")) {
                        viewPlanButton.setVisibility(View.VISIBLE);
                    } else {
                        viewPlanButton.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Dispatches on request code, and every branch needs RESULT_OK and non-null data, so a
     * cancelled picker leaves the form unchanged. Code 9876 fills the operator, 1654 the circle,
     * 5477 the amount and plan text, 2001 handles the confirmation outcome, and 1001 a picked
     * contact.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9876 && resultCode == RESULT_OK && data != null) {
            String Id = data.getStringExtra("OperatorID");
            String name = data.getStringExtra("OperatorName");

            // Setting operatorId here fires the text watcher attached to it in onCreate.
            operatorId.setText(Id);
            operator.setText(name);
        } else if (requestCode == 1654 && resultCode == RESULT_OK && data != null) {
            String Id = data.getStringExtra("CircleID");
            String name = data.getStringExtra("CircleName");

            circleId.setText(Id);
            circle.setText(name);
        } else if (requestCode == 5477 && resultCode == RESULT_OK && data != null) {
            String Amount = data.getStringExtra("Amount");
            String description = data.getStringExtra("Description");

            // The chosen plan's amount overwrites anything typed, and its description becomes
            // visible; onProceedRechargeClick later forwards that text as the plan extra.
            amount.setText(Amount);
            plan.setText(description);
            plan.setVisibility(View.VISIBLE);
        } else if (requestCode == 2001 && resultCode == RESULT_OK && data != null) {
            // This local amount shadows the amount field, so the dialog shows the amount returned
            // by the confirmation screen, not the field's text.
            String messageID = data.getStringExtra("Response");
            String amount = data.getStringExtra("Amount");
            // Only the CODE_2 response opens the dialog; any other response leaves the user on the
            // form with its values intact.
            if (messageID.equals(ResultCodes.CODE_2.toString())) {
                // detailC picks the title: "1" gives the recharge message, "2" the bill payment
                // message, and any other value a generic payment message.
                String title = serviceStatus.detailC.equals("1") ? getResources().getString(R.string.recharge_request_submitted) : serviceStatus.detailC.equals("2") ? getResources().getString(R.string.bill_payment_request_submitted) : getResources().getString(R.string.payment_request_submitted);

                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MobilePrepaid.this);
                    // Back presses and outside taps cannot dismiss the dialog, so OK is the only
                    // way out, and OK also finishes this activity.
                    builder.setCancelable(false);

                    final View customLayout = LayoutInflater.from(MobilePrepaid.this).inflate(R.layout.dialog_view, null);
                    TextView tvTitle = (TextView) customLayout.findViewById(R.id.tvTitle);
                    ImageView ivOpeator = (ImageView) customLayout.findViewById(R.id.ivOperator);
                    TextView tvcOperator = (TextView) customLayout.findViewById(R.id.tvOperatorCircle);
                    TextView tvNumber = (TextView) customLayout.findViewById(R.id.tvNumber);
                    TextView tvAmount = (TextView) customLayout.findViewById(R.id.tvAmount);
                    Button btnOk = (Button) customLayout.findViewById(R.id.btnOk);

                    tvTitle.setText(title);
                    ivOpeator.setImageBitmap(AppUtils.findBitmap(operatorId.getText().toString(), operators));
                    tvNumber.setText(mobileNumber.getText().toString().trim());
                    tvcOperator.setText(operator.getText().toString());
                    tvAmount.setText(getResources().getString(R.string.rupee) + amount);

                    builder.setView(customLayout);
                    Dialog dialog = builder.create();
                    // A transparent window background means only the custom layout is drawn, not
                    // the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();

                    btnOk.setOnClickListener(view -> {
                        dialog.dismiss();
                        finish();
                    });
                    ViewUtils.applyClickEffect(btnOk);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            // The uri points to a phone row because requestContactPicker starts the picker with
            // the Phone content type, which is why the NUMBER column can be read here.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                String mobile_number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Separators are removed first, so "+91 12345 67890" becomes "+911234567890",
                // which is 13 characters.
                mobile_number = PhoneNumberUtils.stripSeparators(mobile_number);

                // Only numbers that are not already ten digits lose a country prefix:
                // "+911234567890" drops three characters and "911234567890" drops two, each
                // leaving "1234567890". A ten-digit number starting with 91 is kept whole, and any
                // result that is still not ten digits is rejected later by onProceedRechargeClick.
                if (mobile_number.length() != 10) {
                    if (mobile_number.startsWith("+91")) {
                        mobile_number = mobile_number.substring(3);
                    } else if (mobile_number.startsWith("91")) {
                        mobile_number = mobile_number.substring(2);
                    }
                }
                mobileNumber.setText(mobile_number);
            }
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is reported: empty number, number not
     * ten digits or failing AppUtils.isValidMobile, operator id empty or "0", circle id empty or
     * "0", then an amount not above zero. When all pass, the form goes to MobilePrepaidConfirm,
     * whose reply returns under request code 2001.
     */
    public void onProceedRechargeClick(View view) {
        Boolean result = false;
        String mobileNo = mobileNumber.getText().toString().trim();
        String amt = amount.getText().toString().trim();
        Double amountValue;
        // Text that Double cannot parse, including an empty field, counts as 0.0, so "abc" and ""
        // fail the amount check just as "0" does.
        try {
            amountValue = Double.parseDouble(amt);
        } catch (Exception e) {
            amountValue = 0.0;
        }

        if (mobileNo.equals("")) {
            mobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
            mobileNumber.requestFocus();
        } else if (mobileNo.length() != 10 || !AppUtils.isValidMobile(mobileNo)) {
            mobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            mobileNumber.requestFocus();
        } else if (FormUtils.textEquals(operatorId, "") || FormUtils.textEquals(operatorId, "0")) {
            AppUtils.showToast(MobilePrepaid.this, getResources().getString(R.string.please_select_operator));
        } else if (FormUtils.textEquals(circleId, "") || FormUtils.textEquals(circleId, "0")) {
            AppUtils.showToast(MobilePrepaid.this, getResources().getString(R.string.please_select_circle));
        } else if (amountValue.compareTo(0.0) <= 0) {
            amount.setError(getResources().getString(R.string.please_enter_amount));
            amount.requestFocus();
        } else {
            result = true;
        }
        if (result) {
            try {
                Intent intent = new Intent(MobilePrepaid.this, MobilePrepaidConfirm.class);
                intent.putExtra("service_status", serviceStatus);
                intent.putExtra("operator_id", operatorId.getText().toString().trim());
                intent.putExtra("operator_name", operator.getText().toString().trim());
                // The operator icon travels as PNG bytes, looked up in operators by the current
                // operator id.
                intent.putExtra("operator_image", AppUtils.bitmapToPngBytes(AppUtils.findBitmap(operatorId.getText().toString(), operators)));
                intent.putExtra("mobile_number", mobileNumber.getText().toString().trim());
                intent.putExtra("circle_id", circleId.getText().toString().trim());
                intent.putExtra("circle", circle.getText().toString().trim());
                intent.putExtra("amount", amount.getText().toString().trim());
                // hasPromo is whatever the last plan-details reply gave, or "" if no such reply
                // has been handled.
                intent.putExtra("has_promo", hasPromo);

                // The plan extra is left out entirely when no plan was chosen, rather than sent as
                // an empty string.
                String planText = plan.getText().toString().trim();
                if (!planText.equals("")) {
                    intent.putExtra("plan", planText);
                }
                startActivityForResult(intent, 2001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the balance text exactly as the callback passes it.
     */
    @Override
    public final void onMessage(String balance) {
        walletBalance.setText(balance);
    }

    /**
     * Keeps a reference to the list passed in, replacing any earlier one.
     */
    @Override
    public final void onCirclesLoaded(ArrayList circles) {
        this.circles = circles;
    }

    /**
     * Rebuilds the list from scratch on every call, so repeated loads never stack duplicate rows.
     * A divider goes before every row except the first, so n rows give 2n-1 children; three rows
     * give five.
     */
    @Override
    public final void onRechargesLoaded(ArrayList recentRecharges) {
        recentRechargeLayout.removeAllViews();
        for (int i = 0; i < recentRecharges.size(); i++) {
            if (i > 0) {
                View view = LayoutInflater.from(MobilePrepaid.this).inflate(R.layout.divider, null);
                recentRechargeLayout.addView(view);
            }

            View view = LayoutInflater.from(MobilePrepaid.this).inflate(R.layout.recent_recharge_view, null);
            ImageView ivOperator = (ImageView) view.findViewById(R.id.ivOperator);
            TextView tvNumber = (TextView) view.findViewById(R.id.tvNumber);
            TextView tvAmount = (TextView) view.findViewById(R.id.tvRechargeAmount);
            TextView tvDate = (TextView) view.findViewById(R.id.tvRechargeDate);
            TextView tvStatus = (TextView) view.findViewById(R.id.tvStatus);

            // Each entry is a map of strings; recharge_id and status are kept for the row's click
            // listener, and the image path is joined onto IMAGE_BASE_URL.
            HashMap<String, String> map = (HashMap<String, String>) recentRecharges.get(i);
            String id = map.get("recharge_id");
            String operatorID = map.get("operator_id");
            String url = ApiUrls.IMAGE_BASE_URL + map.get("operator_image");

            AppUtils.loadImage(MobilePrepaid.this, ivOperator, url);
            tvNumber.setText(map.get("number"));
            tvAmount.setText(map.get("amount"));
            tvDate.setText(map.get("date"));

            // Each status code maps to a color and a label; a status matching none of CODE_1 to
            // CODE_5 leaves the status view as the layout defines it.
            String status = map.get("status");
            if (status.equals(FilterCodes.CODE_1.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.green));
                tvStatus.setText(R.string.success);
            } else if (status.equals(FilterCodes.CODE_2.toString())) {
                tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                tvStatus.setText(R.string.failed);
            } else if (status.equals(FilterCodes.CODE_3.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.yellow));
                tvStatus.setText(R.string.pending);
            } else if (status.equals(FilterCodes.CODE_4.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.blue));
                tvStatus.setText(R.string.refund);
            } else if (status.equals(FilterCodes.CODE_5.toString())) {
                tvStatus.setTextColor(getResources().getColor(R.color.gray));
                tvStatus.setText(R.string.request);
            }

            // A tap on a row passes its status and recharge_id to ActionClickListener with mode 3.
            view.setOnClickListener(new ActionClickListener(MobilePrepaid.this, status, id, 3));
            ViewUtils.applyClickEffect(view);

            recentRechargeLayout.addView(view);
        }

        // The section is made visible once at least one row exists; this method never hides it.
        if (recentRechargeLayout.getChildCount() > 0) {
            recentTransactionsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For request 6571 a grant opens the contact picker straight away; a denial, or empty results
     * from an interrupted request, shows a toast.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 6571:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestContactPicker();
                } else {
                    AppUtils.showToast(MobilePrepaid.this, getResources().getString(R.string.permission_denied));
                }
                break;
        }
    }

    /**
     * Starts an ApiRequestTask in mode 4 on every resume, including the first one right after
     * onCreate, so it runs again each time the user returns from the confirmation screen or a
     * picker.
     */
    @Override
    public final void onResume() {
        super.onResume();
        new ApiRequestTask(this, MobilePrepaid.this, this, false, 4).start();
    }

    /**
     * Opens a picker limited to phone-number rows, whose result arrives in onActivityResult under
     * 1001; if no app can handle the intent, the exception is caught and a toast is shown.
     */
    public final void requestContactPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        try {
            startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            AppUtils.showToast(MobilePrepaid.this, getResources().getString(R.string.no_application_found_to_perform_this_action));
        }
    }

    /**
     * The toolbar up arrow acts like back, matching the home-as-up button enabled in onCreate.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
