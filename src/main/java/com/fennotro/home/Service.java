/*
 * Drives the payment form for any non-prepaid service. onCreate loads the service's operators and
 * recent transactions. An operator can be chosen from the list, by lookup, from an intent extra,
 * or because it is the only one; either way its id is written into operatorIdView, whose watcher
 * requests that operator's parameter form. Every server reply goes to showStatus, which branches
 * on the shared requestType field, so that field must be set just before each request, and a reply
 * is read as whatever kind was last asked for. The rows in parametersLayout are kept in the same
 * order as serviceParams.parameters, and every lookup, check and value copy relies on child i
 * matching parameter i. Picker screens, plan lists and the contact picker report back through
 * onActivityResult, and Proceed checks the rows, copies them into the parameters and hands
 * everything to ServiceConfirm.
 */
package com.fennotro.home;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import app.callbacks.LocationUpdateCallback;
import app.callbacks.SimpleTextWatcher;
import app.recharge.ui.ActionClickListener;
import app.recharge.ui.ContactPermissionTouchListener;
import app.recharge.ui.ResolutionFailureListener;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ChoiceItem;
import app.util.CirclesCallback;
import app.util.FilterCodes;
import app.util.RecentRechargesListener;
import app.util.ResultCodes;
import app.util.SerializableBitmapItem;
import app.util.ServiceOption;
import app.util.ServiceParameter;
import app.util.ServiceParameters;
import app.util.StatusCallback;
import app.util.StringQuad;
import app.util.ViewFlags;
import app.work.ApiRequestTask;

import forms.FormUtils;

import images.BitmapCallback;
import images.ImageLoader;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.ViewUtils;

/**
 * The form of a bill payment or any service other than prepaid recharge. The server describes the
 * form per operator: each parameter becomes an input row (typed, picked from a list, a date or a
 * picker screen), and the operator's options show the plan, R-offer, plan-sheet and bill-fetch
 * buttons. Replies of all requests arrive in showStatus, so requestType is set before each request.
 */
public class Service extends AppCompatActivity implements StatusCallback, CirclesCallback, RecentRechargesListener {

    /** Values of requestType; compared with compareTo, like MobilePrepaid's states. */
    public final Integer
            requestOperatorList = 1,
            requestOperatorDetails = 2,
            requestParameters = 3,
            requestBillFetch = 4;

    /**
     * Starts at 0, which matches none of the four kinds, so a reply read under this value falls
     * through every branch of showStatus.
     */
    public Integer requestType = 0;

    /**
     * Passed in by the opener as the ServiceStatus extra; detailA is sent as the service id and
     * compared with ViewFlags.FOUR, and detailC decides the bill fetch button and the submitted
     * dialog's title.
     */
    public ServiceOption serviceStatus;
    /**
     * Rebuilt from each parameters reply and null until the first operator's form arrives, which
     * validateInputs treats as no operator chosen.
     */
    public ServiceParameters serviceParams;

    /** operators: the service's operators as fetched; operatorList: the copy handed to SelectOperator. */
    public ArrayList operators = new ArrayList(), operatorList = new ArrayList(), packageList = new ArrayList();

    /**
     * Shows only the chosen operator's name; the id lives separately in operatorIdView, and only a
     * change of the id starts the form request.
     */
    public EditText operatorView;
    public TextView operatorIdView, planView, operatorRemark, dthInfoButton, planSheetButton, viewPlanButton, rOfferButton,
            fetchBillButton, heavyRefreshButton;
    public ImageView operatorImage;
    public LinearLayout parametersLayout, billDetailsLayout, billLayout, recentTransactionsLayout, recentRechargeLayout;
    public Button proceedButton;

    /** The fetched bill as JSON text, sent on to ServiceConfirm; null until a bill is fetched. */
    public String bill = null;

    /** Values the opener passed (number, amount), put into their rows when the form is built. */
    public HashMap<String, String> presetValues = new HashMap<>();

    /**
     * Both stay null until requestLocation passes its permission check.
     */
    public FusedLocationProviderClient fusedLocationClient;
    public LocationUpdateCallback locationCallback;
    public double latitude = 0, longitude = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        operatorImage = findViewById(R.id.ivOperator);
        operatorView = findViewById(R.id.txtOperator);
        operatorIdView = findViewById(R.id.tvOperatorID);
        operatorRemark = findViewById(R.id.tvOperatorRemark);
        parametersLayout = findViewById(R.id.parametersLayout);
        planView = findViewById(R.id.tvPlan);
        dthInfoButton = findViewById(R.id.btnDTHInfo);
        planSheetButton = findViewById(R.id.btnPlanSheet);
        viewPlanButton = findViewById(R.id.btnViewPlan);
        rOfferButton = findViewById(R.id.btnROffer);
        fetchBillButton = findViewById(R.id.btnFetchBill);
        heavyRefreshButton = findViewById(R.id.btnHeavyRefresh);
        billDetailsLayout = findViewById(R.id.billDetailsLayout);
        billLayout = findViewById(R.id.billLayout);
        proceedButton = findViewById(R.id.btnProceed);
        recentTransactionsLayout = findViewById(R.id.recentTransactionsLayout);
        recentRechargeLayout = findViewById(R.id.recent_recharge_layout);

        Intent intent = getIntent();
        // The later code reads this object's name, detailA and detailC directly.
        serviceStatus = (ServiceOption) intent.getSerializableExtra("ServiceStatus");
        getSupportActionBar().setTitle(serviceStatus.name);
        // The number comes as "Number" (VIP booking), "number" (DTH id picked from a list) or
        // "CustomerNumber"; the amount as "Amount".
        for (String key : new String[]{"Number", "number", "CustomerNumber"}) {
            // All three keys feed the same "number" preset, so when more than one is present the
            // last in this order wins; with Number and CustomerNumber both present,
            // CustomerNumber's value is kept.
            if (intent.hasExtra(key)) {
                presetValues.put("number", intent.getStringExtra(key));
            }
        }
        // Presets are applied only to rows whose parameter name matches exactly, so a form without
        // an "amount" parameter ignores this value.
        if (intent.hasExtra("Amount")) {
            presetValues.put("amount", intent.getStringExtra("Amount"));
        }

        // Everything that depends on an operator's form starts hidden; the parameters reply then
        // shows the plan sheet, plan and R-offer buttons as the operator allows.
        planView.setVisibility(View.GONE);
        operatorRemark.setVisibility(View.GONE);
        billDetailsLayout.setVisibility(View.GONE);
        recentTransactionsLayout.setVisibility(View.GONE);
        planSheetButton.setVisibility(View.GONE);
        viewPlanButton.setVisibility(View.GONE);
        rOfferButton.setVisibility(View.GONE);
        // DTH has the customer-id lookup and the heavy refresh; bill payments (group "2") fetch the bill.
        boolean isDth = serviceStatus.detailA.equals(ViewFlags.FOUR.toString());
        dthInfoButton.setVisibility(isDth ? View.VISIBLE : View.GONE);
        heavyRefreshButton.setVisibility(isDth ? View.VISIBLE : View.GONE);
        fetchBillButton.setVisibility(serviceStatus.detailC.equals("2") ? View.VISIBLE : View.GONE);

        // The clicks are told apart only by the action number passed to ActionClickListener
        // together with this activity.
        operatorView.setOnClickListener(new ActionClickListener(this, 2));
        dthInfoButton.setOnClickListener(new ActionClickListener(this, 0));
        planSheetButton.setOnClickListener(new ActionClickListener(this, 1));
        if (isDth) {
            // DTH plans are the operator's packs (with their validities), not a circle's mobile plans.
            viewPlanButton.setOnClickListener(v -> {
                // An empty or "0" id means no operator is chosen yet; the same test is used by
                // validateInputs and by the id watcher.
                if (FormUtils.textEquals(operatorIdView, "") || FormUtils.textEquals(operatorIdView, "0")) {
                    AppUtils.showToast(this, getResources().getString(R.string.please_select_operator));
                } else {
                    // The pack the user picks comes back in onActivityResult under 5477, where its
                    // Amount fills the amount row and its Description is shown in planView.
                    startActivityForResult(new Intent(this, DTHPlansActivity.class).putExtra("OperatorID", operatorIdView.getText().toString().trim()), 5477);
                }
            });
        } else {
            viewPlanButton.setOnClickListener(new ActionClickListener(this, 4));
        }
        rOfferButton.setOnClickListener(new ActionClickListener(this, 5));
        fetchBillButton.setOnClickListener(new ActionClickListener(this, 6));
        heavyRefreshButton.setOnClickListener(new ActionClickListener(this, 7));
        ViewUtils.applyClickEffect(proceedButton, operatorView, dthInfoButton, planSheetButton, viewPlanButton, rOfferButton,
                fetchBillButton, heavyRefreshButton);

        // A new operator brings its own form and options, and a fetched bill no longer applies.
        operatorIdView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed so that spaces alone count as empty; "" and "0" are skipped, so clearing
                // the id neither clears the form nor sends a request.
                String id = s.toString().trim();
                if (!id.equals("") && !id.equals("0")) {
                    // Clearing the bill first means a bill fetched for the previous operator is
                    // never sent on with the new one.
                    showBill(null);
                    // The image is loaded only if the id is in the fetched operator list; an id
                    // that is not in it leaves the previous image showing.
                    SerializableBitmapItem operator = AppUtils.findOperator(id, operators);
                    if (operator != null) {
                        AppUtils.loadImage(Service.this, operatorImage, ApiUrls.OPERATOR_IMAGE_URL + AppUtils.getOperatorImage(operator));
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("operator_id", AppUtils.encrypt(id));
                    // requestType is set before the request is built, because the reply is routed
                    // by this shared field; the id is encrypted like the other values sent.
                    requestType = requestParameters;
                    new ApiRequest(Service.this, Service.this, ApiUrls.operatorDetailsUrl, params, Service.this, true).execute();
                }
            }
        });

        // The operator list request goes first; its reply in showStatus is what later selects an
        // operator from the intent or the single-entry list.
        requestType = requestOperatorList;
        HashMap<String, String> params = new HashMap<>();
        params.put("service_id", AppUtils.encrypt(serviceStatus.detailA));
        new ApiRequest(this, this, ApiUrls.OPERATORS, params, this, true).execute();

        HashMap<String, String> map = new HashMap<>();
        map.put("service_type", AppUtils.encrypt(serviceStatus.detailA));
        new ApiRequestTask(this, this, this, map, 5).start();
    }

    @Override
    public final void showStatus(String response, boolean isError) {
        if (isError) {
            return;
        }
        if (requestType.compareTo(requestOperatorList) == 0) {
            // "1" is a plain-text refusal rather than JSON; the operator selection below still
            // runs from the intent extras, with operators left as it was.
            if (response.equals("1")) {
                AppUtils.showToast(this, getResources().getString(R.string.package_not_assigned_please_contact_admin));
            } else {
                // A new list replaces the old one, and a malformed entry stops the loop with the
                // operators parsed before it kept.
                operators = new ArrayList();
                try {
                    JSONArray array = new JSONArray(response);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        SerializableBitmapItem item = new SerializableBitmapItem(object.getString("operator_id"),
                                object.getString("operator_name"), object.getString("icon"), null);
                        operators.add(item);
                        // Each item's bitmap starts null and is swapped in later by
                        // loadOperatorBitmap once the image arrives.
                        loadOperatorBitmap(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The operator is set only now, so its form request does not overlap the list request.
            Intent intent = getIntent();
            if (intent.hasExtra("OperatorID")) {
                // The name comes from OperatorName, or failing that from the Service extra.
                String name = intent.hasExtra("OperatorName") ? intent.getStringExtra("OperatorName") : intent.getStringExtra("Service");
                selectOperator(intent.getStringExtra("OperatorID"), name);
            } else if (operators.size() == 1) {
                SerializableBitmapItem only = (SerializableBitmapItem) operators.get(0);
                selectOperator(only.code, only.name);
            }
        } else if (requestType.compareTo(requestOperatorDetails) == 0) {
            // Operator (and circle) found from the typed number.
            if (response.equals(ResultCodes.CODE_0.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.record_not_found));
            } else if (response.equals("1")) {
                AppUtils.showToast(this, getResources().getString(R.string.unable_to_fetch_operator));
            } else {
                try {
                    JSONObject object = new JSONObject(response);
                    // The circle goes into the first row filled by picker type "1", with its id in
                    // the hidden tvParameterID and its name in the field.
                    int circleIndex = indexOfParamType("1");
                    if (circleIndex > -1 && object.has("circle_id")) {
                        View row = parametersLayout.getChildAt(circleIndex);
                        ((TextView) row.findViewById(R.id.tvParameterID)).setText(object.getString("circle_id"));
                        ((EditText) row.findViewById(R.id.txtParameter)).setText(object.getString("circle_name"));
                    }
                    // The operator is reselected only if it differs, because setting the same id
                    // again would rerun the watcher, refetch the form and clear a fetched bill.
                    if (!FormUtils.textEquals(operatorIdView, object.getString("operator_id"))) {
                        selectOperator(object.getString("operator_id"), object.getString("operator_name"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestType.compareTo(requestParameters) == 0) {
            try {
                JSONObject object = new JSONObject(response);
                Object parametersValue = object.get("parameters");
                // parameters may arrive as an array or as a string holding one; both become a
                // JSONArray, and anything else throws into the catch, leaving the old form in
                // place.
                JSONArray parameterArray = parametersValue instanceof JSONArray ? (JSONArray) parametersValue : new JSONArray(parametersValue.toString());
                ArrayList parameters = new ArrayList();
                for (int i = 0; i < parameterArray.length(); i++) {
                    JSONObject p = parameterArray.getJSONObject(i);
                    // Missing fields fall back to defaults: label to the name, type "text", input
                    // type "0" (typed), format dd/MM/yyyy, no list values, and 0 for both lengths,
                    // which means no limit.
                    parameters.add(new ServiceParameter(p.getString("name"), p.optString("label", p.getString("name")),
                            p.optString("type", "text"), p.optString("input_type", "0"), p.optString("format", "dd/MM/yyyy"),
                            p.optString("list_values", ""), p.optInt("min_length", 0), p.optInt("max_length", 0),
                            p.optString("operator_check", "0")));
                }
                String planSheet = object.optString("plan_sheet", "");
                // has_promo defaults to "0" and amount_editable to "1"; these travel inside
                // serviceParams to ServiceConfirm.
                serviceParams = new ServiceParameters(serviceStatus.detailA, parameters, object.optString("has_promo", "0"),
                        object.optString("amount_editable", "1"), planSheet);

                packageList = new ArrayList();
                JSONArray packages = object.optJSONArray("packages");
                // The null test inside the loop condition lets a reply without packages leave
                // packageList empty.
                for (int i = 0; packages != null && i < packages.length(); i++) {
                    JSONObject p = packages.getJSONObject(i);
                    packageList.add(new StringQuad(p.optString("name"), p.optString("description"), p.optString("amount"), p.optString("id")));
                }

                // Rows are rebuilt before the buttons change, so an exception while building them,
                // caught below, leaves the old buttons and remark as they were.
                showParameters();

                // The plan sheet button shows only for a value that is neither empty nor the
                // literal text "null", which optString gives for a JSON null.
                planSheetButton.setVisibility(!planSheet.equals("") && !planSheet.equals("null") ? View.VISIBLE : View.GONE);
                viewPlanButton.setVisibility(object.optString("has_plan").equals("1") ? View.VISIBLE : View.GONE);
                rOfferButton.setVisibility(object.optString("has_roffer").equals("1") ? View.VISIBLE : View.GONE);
                String remark = object.optString("operator_remark", "");
                operatorRemark.setText(remark);
                operatorRemark.setVisibility(remark.equals("") || remark.equals("null") ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestType.compareTo(requestBillFetch) == 0) {
            try {
                JSONObject object = new JSONObject(response);
                // Status "1" carries the bill under data; any other status shows the server's
                // message and leaves the current bill section unchanged.
                if (object.optString("status").equals("1")) {
                    showBill(object.getJSONObject("data"));
                } else {
                    AppUtils.showToast(this, object.optString("message"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Sets the operator; the id field's watcher then fetches its form. */
    public final void selectOperator(String id, String name) {
        // The name is set first so that it is already in place when the id's watcher fires and
        // starts the form request.
        operatorView.setText(name);
        operatorIdView.setText(id);
    }

    /** The operator's icon, kept in its list item so that the confirm screen can show it. */
    public final void loadOperatorBitmap(final SerializableBitmapItem item) {
        // The URL is the operator image base plus the item's detail, which holds the icon value
        // from the list reply.
        ImageLoader.instance().load(ApiUrls.OPERATOR_IMAGE_URL + item.detail).applyTo(new BitmapCallback() {
            @Override
            public void onLoadStarted() {
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                // The item is looked up with indexOf in the current list; if a newer reply has
                // replaced the list and the item is not found, the bitmap is dropped.
                int index = operators.indexOf(item);
                if (index >= 0) {
                    // A new item replaces the old one rather than changing it, keeping code, name
                    // and detail and adding the bitmap.
                    operators.set(index, new SerializableBitmapItem(item.code, item.name, item.detail, bitmap));
                }
            }

            @Override
            public void onLoadFailed() {
            }
        });
    }

    /**
     * One row per parameter, in the parameters' order (the listeners find a parameter's row by its
     * index). What the user entered in the rows of the same names is kept.
     */
    public final void showParameters() {
        // Before the rows are rebuilt, each old row's field text and picked id are saved under the
        // parameter name held in its tag; an old "number" row holding 9876543210 thus refills the
        // new form's "number" row.
        HashMap<String, String[]> entered = new HashMap<>();
        if (serviceParams != null) {
            for (int i = 0; i < parametersLayout.getChildCount(); i++) {
                View row = parametersLayout.getChildAt(i);
                Object name = row.getTag();
                if (name != null) {
                    entered.put(name.toString(), new String[]{((EditText) row.findViewById(R.id.txtParameter)).getText().toString(),
                            ((TextView) row.findViewById(R.id.tvParameterID)).getText().toString()});
                }
            }
        }
        parametersLayout.removeAllViews();
        boolean needsLocation = false;
        // Rows are added in list order and nothing else goes into parametersLayout, which keeps
        // child index i equal to parameter index i for every later lookup.
        for (int i = 0; i < serviceParams.parameters.size(); i++) {
            ServiceParameter parameter = (ServiceParameter) serviceParams.parameters.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.service_parameter_view, parametersLayout, false);
            // The tag holds the parameter name, which the next rebuild uses to carry entered
            // values over.
            row.setTag(parameter.name);
            TextView label = row.findViewById(R.id.tvParameterLabel);
            EditText field = row.findViewById(R.id.txtParameter);
            TextView idView = row.findViewById(R.id.tvParameterID);
            label.setText(parameter.label);
            AppUtils.markRequired(label);
            field.setHint(parameter.label);
            // A maxLength of 0 means no limit, so no filter is set.
            if (parameter.maxLength > 0) {
                field.setFilters(new InputFilter[]{new InputFilter.LengthFilter(parameter.maxLength)});
            }
            if (parameter.type.equals("number")) {
                // Only a number named "amount" accepts decimals; other number rows accept digits
                // only.
                field.setInputType(parameter.name.equals("amount") ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
            }
            // Date rows are not focusable, so only the click action can set them.
            if (parameter.type.equals("date")) {
                field.setFocusable(false);
                field.setOnClickListener(new ActionClickListener(this, 3));
            } else if (!parameter.inputType.equals("0") || parameter.listValues.length() > 0) {
                // Filled by a picker: the shown text goes in the field, the picked id in tvParameterID.
                field.setFocusable(false);
                // This is a different ActionClickListener class, given the parameter and its
                // field; a non-zero inputType or any list values make the row picker-only.
                field.setOnClickListener(new app.util.ActionClickListener(this, parameter, field, 7));
            } else if (parameter.name.equals("number")) {
                // Only a typed "number" row gets these extras: a SimpleTextWatcher when
                // operator_check is "1", and a contacts icon with a touch listener when its
                // maximum length is exactly 10.
                if (parameter.operatorCheck.equals("1")) {
                    field.addTextChangedListener(new SimpleTextWatcher(this, 3));
                }
                if (parameter.maxLength == 10) {
                    field.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_contacts_24, 0);
                    // A contact picked through pickContact returns under 1001 and is written into
                    // the "number" row by name.
                    field.setOnTouchListener(new ContactPermissionTouchListener(this, field));
                }
            }
            // Entered values win over presets, so a rebuild after an operator change keeps what
            // the user typed instead of resetting to the opener's number or amount.
            String[] old = entered.get(parameter.name);
            if (old != null) {
                field.setText(old[0]);
                idView.setText(old[1]);
            } else if (presetValues.containsKey(parameter.name)) {
                field.setText(presetValues.get(parameter.name));
            }
            // Location is requested at most once per rebuild, and only if the form has a latitude
            // or longitude row.
            if (parameter.name.equals("latitude") || parameter.name.equals("longitude")) {
                needsLocation = true;
            }
            parametersLayout.addView(row);
        }
        if (needsLocation) {
            requestLocation();
        }
    }

    /** The fetched bill's rows (null clears them); its amount fills the amount row. */
    public final void showBill(JSONObject billObject) {
        // Old rows are removed first so a new bill never mixes with the previous one; bill becomes
        // null when cleared, so onProceedClick sends no bill extra.
        billLayout.removeAllViews();
        bill = billObject == null ? null : billObject.toString();
        if (billObject == null) {
            billDetailsLayout.setVisibility(View.GONE);
            return;
        }
        try {
            Iterator<String> keys = billObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = billObject.getString(key);
                // Values longer than 50 characters use bill_details_view and shorter ones
                // bill_details_view_1; a 60-character address gets the first layout, a 4-character
                // amount the second.
                View row = LayoutInflater.from(this).inflate(value.length() > 50 ? R.layout.bill_details_view : R.layout.bill_details_view_1, null);
                ((TextView) row.findViewById(R.id.tvKey)).setText(key);
                ((TextView) row.findViewById(R.id.tvValue)).setText(value);
                billLayout.addView(row);
                // A bill key matching "amount" in any case, such as "Amount", copies its value
                // into the amount row, if the form has one.
                int amountIndex = indexOfParamName("amount");
                if (key.equalsIgnoreCase("amount") && amountIndex > -1) {
                    ((EditText) parametersLayout.getChildAt(amountIndex).findViewById(R.id.txtParameter)).setText(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The section shows only if at least one key was added; an empty data object keeps it
        // hidden, though bill is still set to "{}".
        billDetailsLayout.setVisibility(billLayout.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Linear search by name; returns -1 when no form is loaded or no parameter has that name, and
     * every caller checks for -1 before touching a row.
     */
    public final int indexOfParamName(String name) {
        for (int i = 0; serviceParams != null && i < serviceParams.parameters.size(); i++) {
            if (((ServiceParameter) serviceParams.parameters.get(i)).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** The index of the first parameter filled by the given picker (inputType). */
    public final int indexOfParamType(String inputType) {
        // Type "1" is the circle row here, and types "2" to "6" receive the picker results in
        // onActivityResult.
        for (int i = 0; serviceParams != null && i < serviceParams.parameters.size(); i++) {
            if (((ServiceParameter) serviceParams.parameters.get(i)).inputType.equals(inputType)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A new ArrayList holding the same items, so a later replacement of operators does not change
     * the list the picker holds.
     */
    public final void prepareOperatorList() {
        operatorList = new ArrayList(operators);
    }

    /**
     * Checks the operator and each row (empty, shorter or longer than allowed, amount above 0);
     * withAmount false leaves the amount out, as the bill fetch does. The first failure is shown.
     */
    public final boolean validateInputs(boolean withAmount) {
        // serviceParams null means the operator's form has not loaded yet, which counts as no
        // operator even when an id is shown.
        if (FormUtils.textEquals(operatorIdView, "") || FormUtils.textEquals(operatorIdView, "0") || serviceParams == null) {
            AppUtils.showToast(this, getResources().getString(R.string.please_select_operator));
            return false;
        }
        // Rows are checked in form order, and the loop stops at the first error.
        for (int i = 0; i < serviceParams.parameters.size(); i++) {
            ServiceParameter parameter = (ServiceParameter) serviceParams.parameters.get(i);
            // Skipping amount lets a bill be fetched before the amount is known; showBill then
            // fills the amount from the bill.
            if (parameter.name.equals("amount") && !withAmount) {
                continue;
            }
            EditText field = parametersLayout.getChildAt(i).findViewById(R.id.txtParameter);
            String text = field.getText().toString().trim();
            String error = null;
            if (text.equals("")) {
                error = getResources().getString(R.string.please_enter_parameter, parameter.label);
            } else if (parameter.name.equals("amount")) {
                double amount;
                try {
                    // Unparseable text counts as 0, so "12a" fails as an invalid amount instead of
                    // throwing; "0" and "-5" fail too, while "0.5" passes.
                    amount = Double.parseDouble(text);
                } catch (Exception e) {
                    amount = 0;
                }
                if (amount <= 0) {
                    error = getResources().getString(R.string.please_enter_amount);
                }
            } else if (text.length() < parameter.minLength || (parameter.maxLength > 0 && text.length() > parameter.maxLength)) {
                error = getResources().getString(R.string.please_enter_valid_parameter, parameter.label);
            }
            if (error != null) {
                // Picker and date rows are not focusable, so their error appears as a toast; typed
                // rows get an inline error and the focus.
                if (field.isFocusable()) {
                    field.setError(error);
                    field.requestFocus();
                } else {
                    AppUtils.showToast(this, error);
                }
                return false;
            }
        }
        return true;
    }

    /** Copies each row into its parameter's value; a "select" value is JSON {key, value}. */
    public final void collectParameterValues() {
        // Relies on validateInputs having passed first, so serviceParams is set and a row exists
        // for every parameter.
        for (int i = 0; i < serviceParams.parameters.size(); i++) {
            ServiceParameter parameter = (ServiceParameter) serviceParams.parameters.get(i);
            View row = parametersLayout.getChildAt(i);
            String text = ((EditText) row.findViewById(R.id.txtParameter)).getText().toString().trim();
            String id = ((TextView) row.findViewById(R.id.tvParameterID)).getText().toString().trim();
            if (parameter.type.equals("select")) {
                try {
                    // With no picked id, the key falls back to the shown text; a field showing
                    // "Ward 5" with an empty id gives key and value both "Ward 5".
                    parameter.value = new JSONObject().put("key", id.equals("") ? text : id).put("value", text).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Values are written into the shared ServiceParameter objects, so the
                // serviceParams put into the confirm intent carries them.
                parameter.value = text;
            }
        }
    }

    public void onProceedClick(View view) {
        if (validateInputs(true)) {
            collectParameterValues();
            String operatorId = operatorIdView.getText().toString().trim();
            Intent intent = new Intent(this, ServiceConfirm.class);
            intent.putExtra("service_status", serviceStatus);
            intent.putExtra("operator_id", operatorId);
            intent.putExtra("operator_name", operatorView.getText().toString().trim());
            // The operator's icon goes as PNG bytes, looked up by id in the operators list that
            // loadOperatorBitmap fills.
            intent.putExtra("operator_image", AppUtils.bitmapToPngBytes(AppUtils.findBitmap(operatorId, operators)));
            intent.putExtra("service_parameters", serviceParams);
            // The plan text goes only when planView is showing and not empty, as after a DTH pack
            // is chosen.
            if (planView.getVisibility() == View.VISIBLE && !FormUtils.textEquals(planView, "")) {
                intent.putExtra("plan", planView.getText().toString().trim());
            }
            if (bill != null) {
                intent.putExtra("bill", bill);
            }
            // The confirm screen's result returns under 2001, where only a SUBMITTED response
            // shows the closing dialog.
            startActivityForResult(intent, 2001);
        }
    }

    public final void pickContact() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        try {
            // The result is read in onActivityResult under 1001; without an app to pick a contact,
            // the user gets a toast instead.
            startActivityForResult(intent, 1001);
        } catch (ActivityNotFoundException e) {
            AppUtils.showToast(this, getResources().getString(R.string.no_application_found_to_perform_this_action));
        }
    }

    /** Fills the latitude and longitude rows (LocationUpdateCallback) once location is on. */
    public final void requestLocation() {
        // Without permission this asks for it under 102 and returns; onRequestPermissionsResult
        // calls this method again when the permission is granted, so the rest runs only with
        // permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 102);
            return;
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new LocationUpdateCallback(this, 1);
        // Updates every 10 s, never faster than every 5 s, at high accuracy; the settings check
        // below must pass before any updates start.
        final LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates are delivered on the main looper, and a settings failure goes to
        // ResolutionFailureListener; onActivityResult calls this method again when request 100
        // returns OK.
        LocationServices.getSettingsClient(this)
                .checkLocationSettings(new LocationSettingsRequest.Builder().addLocationRequest(locationRequest).build())
                .addOnSuccessListener(this, response -> fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper()))
                .addOnFailureListener(this, new ResolutionFailureListener(this));
    }

    /** Puts a picker's result in the first row that the picker fills. */
    private void setParameter(String inputType, String id, String text) {
        // Only the first row of that picker type is filled; a result for a type the form lacks is
        // dropped.
        int index = indexOfParamType(inputType);
        if (index > -1) {
            View row = parametersLayout.getChildAt(index);
            ((TextView) row.findViewById(R.id.tvParameterID)).setText(id);
            ((EditText) row.findViewById(R.id.txtParameter)).setText(text);
        }
    }

    /**
     * Fills a row by parameter name; if no such row exists yet, the text is kept as a preset for
     * the next time showParameters builds a row of that name. Null text is ignored either way.
     */
    private void setParameterByName(String name, String text) {
        int index = indexOfParamName(name);
        if (index > -1 && text != null) {
            ((EditText) parametersLayout.getChildAt(index).findViewById(R.id.txtParameter)).setText(text);
        } else if (text != null) {
            presetValues.put(name, text);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check comes before the null-data check because an OK result here need not carry any
        // data.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            requestLocation();
        }
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // 9876, and 8888 with an OperatorID, both only select an operator; 8888 without one falls
        // through to the number branch below.
        if (requestCode == 9876 || (requestCode == 8888 && data.hasExtra("OperatorID"))) {
            selectOperator(data.getStringExtra("OperatorID"), data.getStringExtra("OperatorName"));
        } else if (requestCode == 6666) {
            // One customer id comes as CustomerNumber/OperatorName, one picked from several as number/Service.
            setParameterByName("number", data.hasExtra("CustomerNumber") ? data.getStringExtra("CustomerNumber") : data.getStringExtra("number"));
            if (!FormUtils.textEquals(operatorIdView, data.getStringExtra("OperatorID"))) {
                selectOperator(data.getStringExtra("OperatorID"), data.hasExtra("OperatorName") ? data.getStringExtra("OperatorName") : data.getStringExtra("Service"));
            }
        } else if (requestCode == 5477) {
            // A null Amount leaves the amount row unchanged, but the Description is still shown.
            setParameterByName("amount", data.getStringExtra("Amount"));
            planView.setText(data.getStringExtra("Description"));
            planView.setVisibility(View.VISIBLE);
        } else if (requestCode == 8888) {
            // The Number fills both the shown text and the id of the first type "3" row, and the
            // Amount then goes to the amount row.
            setParameter("3", data.getStringExtra("Number"), data.getStringExtra("Number"));
            setParameterByName("amount", data.getStringExtra("Amount"));
        } else if (requestCode == 9999 || requestCode == 7777 || requestCode == 5555 || requestCode == 1111) {
            // Each request code maps to one picker type: 9999 to "2", 7777 to "4", 5555 to "5" and
            // 1111 to "6"; the ID goes into the hidden view and the Name into the field.
            String inputType = requestCode == 9999 ? "2" : requestCode == 7777 ? "4" : requestCode == 5555 ? "5" : "6";
            setParameter(inputType, data.getStringExtra("ID"), data.getStringExtra("Name"));
            if (data.hasExtra("Amount")) {
                setParameterByName("amount", data.getStringExtra("Amount"));
            }
        } else if (requestCode == 1001) {
            Uri uri = data.getData();
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Separators are removed first; a result that is not 10 characters long loses
                    // a leading "+91" or "91", so "+91 98765-43210" becomes "+919876543210" and
                    // then "9876543210".
                    String number = PhoneNumberUtils.stripSeparators(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                    if (number.length() != 10) {
                        if (number.startsWith("+91")) {
                            number = number.substring(3);
                        } else if (number.startsWith("91")) {
                            number = number.substring(2);
                        }
                    }
                    setParameterByName("number", number);
                }
                // A cursor with no rows sets nothing, but it is still closed.
                cursor.close();
            }
        } else if (requestCode == 2001 && ResultCodes.SUBMITTED.toString().equals(data.getStringExtra("Response"))) {
            // Any other result from the confirm screen leaves the form open as it was.
            showSubmitted(data.getStringExtra("Amount"));
        }
    }

    /** The request went out: a dialog that cannot be cancelled; OK closes the screen. */
    public final void showSubmitted(String amount) {
        // detailC "1" and "2" give the recharge and bill payment titles; any other value gets the
        // generic payment title.
        String title = serviceStatus.detailC.equals("1") ? getResources().getString(R.string.recharge_request_submitted)
                : serviceStatus.detailC.equals("2") ? getResources().getString(R.string.bill_payment_request_submitted)
                : getResources().getString(R.string.payment_request_submitted);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_view, null);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        ((ImageView) view.findViewById(R.id.ivOperator)).setImageBitmap(AppUtils.findBitmap(operatorIdView.getText().toString().trim(), operators));
        ((TextView) view.findViewById(R.id.tvOperatorCircle)).setText(operatorView.getText().toString());
        // The number line is filled only when the form has a "number" row.
        int numberIndex = indexOfParamName("number");
        if (numberIndex > -1) {
            ((TextView) view.findViewById(R.id.tvNumber)).setText(((EditText) parametersLayout.getChildAt(numberIndex).findViewById(R.id.txtParameter)).getText().toString().trim());
        }
        ((TextView) view.findViewById(R.id.tvAmount)).setText(getResources().getString(R.string.rupee) + amount);
        Button okButton = view.findViewById(R.id.btnOk);
        builder.setView(view);
        Dialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The dialog cannot be cancelled, so OK is its only way out; it dismisses the dialog and
        // closes this form.
        okButton.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        ViewUtils.applyClickEffect(okButton);
    }

    /** The circles for the circle row (inputType "1"), offered as a list. */
    @Override
    public final void onCirclesLoaded(final ArrayList circles) {
        // An empty list shows no dialog; otherwise each circle's toString is its label, and the
        // chosen circle's id and label fill the type "1" row.
        if (circles.isEmpty()) {
            return;
        }
        String[] names = new String[circles.size()];
        for (int i = 0; i < circles.size(); i++) {
            names[i] = circles.get(i).toString();
        }
        new AlertDialog.Builder(this).setTitle(R.string.select_circle).setItems(names, (dialog, which) -> {
            ChoiceItem circle = (ChoiceItem) circles.get(which);
            setParameter("1", circle.id, circle.label);
        }).show();
    }

    @Override
    public final void onRechargesLoaded(ArrayList recentRecharges) {
        // Old rows are removed first, and a divider goes between items, so n items add 2n−1 views;
        // 3 items give 5 children.
        recentRechargeLayout.removeAllViews();
        for (int i = 0; i < recentRecharges.size(); i++) {
            if (i > 0) {
                recentRechargeLayout.addView(LayoutInflater.from(this).inflate(R.layout.divider, null));
            }
            View view = LayoutInflater.from(this).inflate(R.layout.recent_recharge_view, null);
            HashMap<String, String> map = (HashMap<String, String>) recentRecharges.get(i);
            AppUtils.loadImage(this, (ImageView) view.findViewById(R.id.ivOperator), ApiUrls.IMAGE_BASE_URL + map.get("operator_image"));
            ((TextView) view.findViewById(R.id.tvNumber)).setText(map.get("number"));
            ((TextView) view.findViewById(R.id.tvRechargeAmount)).setText(map.get("amount"));
            ((TextView) view.findViewById(R.id.tvRechargeDate)).setText(map.get("date"));
            TextView tvStatus = view.findViewById(R.id.tvStatus);
            String status = map.get("status");
            // Status codes 1 to 5 set the colour and text; any other status leaves the status view
            // as laid out.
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
            // The row's click passes the status and recharge id to the app.util
            // ActionClickListener with action 6.
            view.setOnClickListener(new app.util.ActionClickListener(this, status, map.get("recharge_id"), 6));
            ViewUtils.applyClickEffect(view);
            recentRechargeLayout.addView(view);
        }
        // With no recharges the section stays hidden, as onCreate left it.
        if (recentRechargeLayout.getChildCount() > 0) {
            recentTransactionsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request can return empty results, which counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // 102 is the location request made in requestLocation; when 6571 is granted, pickContact
        // runs.
        if (requestCode == 6571) {
            if (granted) {
                pickContact();
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.permission_denied));
            }
        } else if (requestCode == 102) {
            if (granted) {
                requestLocation();
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.unable_to_fetch_location));
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow acts like Back, which closes this form.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
