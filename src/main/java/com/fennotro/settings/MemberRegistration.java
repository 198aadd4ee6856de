/*
 * Collects a new member's personal and address details across two tabs, checks them, and posts
 * them encrypted to the registration endpoint. onCreate wires the views, builds the account type
 * list from the session and starts an initial data request. setCommission switches the form
 * between package mode (commissionType "1") and commission mode, and onRegisterClick later reads
 * those stored values for both validation and the payload. Before any request is sent,
 * pendingRequest is set, and showStatus uses it to decide whether a response is a registration
 * result, a pincode lookup or a package list.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;
import androidx.appcompat.widget.ParsedApiRequest;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import forms.FormUtils;


import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.CommissionMode;
import app.util.ResultCodes;
import app.util.SimpleTextWatcher;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.listeners.ItemClickListener;

import app.adapter.MemberRegistrationClickListener;
import app.adapter.PackageItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;

public class MemberRegistration extends AppCompatActivity implements StatusCallback, SimpleTextWatcher {

    /**
     * Personal-tab and address-tab inputs. The address group (address, city, taluka, district,
     * state, country) is looked up only after the intent extras are handled, so code placed
     * earlier in onCreate must not touch those fields.
     */
    public TextInputEditText firstName, lastName, mobileNumber, emailId, pincode, taluka, district, state, city, selectPackage, address, businessName, gstNumber, birthDate, commissionInput;
    public Button registerButton;
    public TextView country, packageId, commissionText;
    public AutoCompleteTextView accountType;
    public TabHost tabHost;
    /**
     * Identifies which request the next showStatus result belongs to, compared by value against
     * the three request constants. It starts at 0, which matches none of them, so a result
     * arriving before any assignment is ignored.
     */
    public Integer pendingRequest = 0;
    /**
     * Request tags compared in showStatus; only their distinctness matters to the dispatch there.
     */
    public final Integer registrationRequest = 1, pincodeRequest = 3, packageRequest = 2;
    public static final int ZERO_FLAG = 0;
    public LinearLayout commissionTypeLayout, commissionLayout;
    public TextInputLayout selectPackageLayout, commissionInputLayout, mobileNumberLayout, emailLayout;
    /**
     * The default is package mode with a zero percent commission until setCommission replaces
     * these three values.
     */
    public String commissionType = "1", commissionValue = "0", commissionUnit = CommissionMode.PERCENT.toString();
    /**
     * Holds PackageItem entries rebuilt on each package response. It is a raw list, so nothing
     * stops other object types being added.
     */
    public ArrayList packageList = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_registration);
        getSupportActionBar().setTitle(R.string.member_registration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        tabHost = (TabHost) findViewById(R.id.tabHost);
        tabHost.setup();
        // Tab 0 holds personal details and tab 1 holds the address. onRegisterClick jumps to these
        // indices, so the order of the addTab calls must stay as it is.
        TabHost.TabSpec spec = tabHost.newTabSpec(getResources().getString(R.string.personal));
        spec.setContent(R.id.tab1);
        spec.setIndicator(getResources().getString(R.string.personal));
        tabHost.addTab(spec);

        TabHost.TabSpec spec2 = tabHost.newTabSpec(getResources().getString(R.string.address));
        spec2.setContent(R.id.tab2);
        spec2.setIndicator(getResources().getString(R.string.address));
        tabHost.addTab(spec2);

        firstName = findViewById(R.id.txtFirstName);
        lastName = findViewById(R.id.txtLastName);
        mobileNumber = findViewById(R.id.txtMobileNumber);
        emailId = findViewById(R.id.txtEmailID);
        pincode = findViewById(R.id.txtPincode);
        registerButton = findViewById(R.id.btnRegister);
        selectPackage = findViewById(R.id.txtSelectPackage);
        accountType = findViewById(R.id.txtAccountType);
        packageId = findViewById(R.id.tvPackageID);
        businessName = findViewById(R.id.txtBusinessName);
        gstNumber = findViewById(R.id.txtGSTNumber);
        birthDate = findViewById(R.id.txtBirthDate);
        commissionTypeLayout = findViewById(R.id.commissionTypeLayout);
        commissionLayout = findViewById(R.id.commissionLayout);
        selectPackageLayout = findViewById(R.id.txtIpSelectPackage);
        commissionText = findViewById(R.id.tvCommission);
        commissionInputLayout = findViewById(R.id.txtIpCommission);
        commissionInput = findViewById(R.id.txtCommission);
        mobileNumberLayout = findViewById(R.id.txtIpMobileNumber);
        emailLayout = findViewById(R.id.txtIpEmail);
        TextInputLayout txtGSTNumber = findViewById(R.id.txtIpGSTNumber);

        // Retailer is always offered. Distributor is added only when the logged-in session's
        // display id starts with "MD".
        ArrayList<String> accountTypeList = new ArrayList<>();
        accountTypeList.add(getResources().getString(R.string.retailer));
        if (AppUtils.session.customerDisplayId.startsWith("MD")) {
            accountTypeList.add(getResources().getString(R.string.distributor));
        }
        ArrayAdapter<String> arr = new ArrayAdapter<>(this, R.layout.list_item, R.id.txt, accountTypeList);
        accountType.setAdapter(arr);
        accountType.setOnClickListener(new MemberRegistrationClickListener(this, 0));
        accountType.setOnItemClickListener(new ItemClickListener(this, 7));

        // A supplied mobile number is shown and locked. An email extra is only looked at when a
        // mobile number came too; without a mobile number, any EmailID extra is ignored.
        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber")) {
            mobileNumber.setText(intent.getStringExtra("MobileNumber"));
            mobileNumber.setEnabled(false);

            if (intent.hasExtra("EmailID")) {
                emailId.setText(intent.getStringExtra("EmailID"));
                emailId.setEnabled(false);
            } else {
                emailLayout.setBoxBackgroundColor(Color.WHITE);
                emailId.setCompoundDrawables(null, null, null, null);
            }
        } else {
            // Without prefilled values, both fields get a white box background and lose their
            // compound drawables, so they look different from the locked, prefilled case.
            mobileNumberLayout.setBoxBackgroundColor(Color.WHITE);
            mobileNumber.setCompoundDrawables(null, null, null, null);
            emailLayout.setBoxBackgroundColor(Color.WHITE);
            emailId.setCompoundDrawables(null, null, null, null);
        }

        address = findViewById(R.id.txtAddress);
        city = findViewById(R.id.txtCity);
        taluka = findViewById(R.id.txtTaluka);
        district = findViewById(R.id.txtDistrict);
        state = findViewById(R.id.txtState);
        country = findViewById(R.id.tvCountry);

        pincode.addTextChangedListener(new app.callbacks.SimpleTextWatcher(this, 7));

        selectPackage.setOnClickListener(new MemberRegistrationClickListener(this, 1));

        birthDate.setOnClickListener(new MemberRegistrationClickListener(this, 2));

        ViewUtils.applyClickEffect(registerButton, selectPackage, birthDate);

        // setFilters replaces whatever filters these fields already had, including any length
        // limit set in the layout, so only upper-casing applies afterwards.
        businessName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        firstName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        lastName.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        address.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        city.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        taluka.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        district.setFilters(new InputFilter[] { new InputFilter.AllCaps() });
        state.setFilters(new InputFilter[] { new InputFilter.AllCaps() });

        // The commission rows start hidden to match the default package mode; setCommission shows
        // them when another mode is chosen.
        commissionTypeLayout.setVisibility(View.GONE);
        commissionLayout.setVisibility(View.GONE);

        // Fetches initial data as soon as the screen opens, with this activity passed as the
        // callback.
        ParsedApiRequest getInitialData = new ParsedApiRequest(this, this, ApiUrls.INITIAL_DATA_URL, new HashMap<>(), this, true, 5);
        getInitialData.execute();
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure. It shows that failure's
     * error and switches to the tab holding the field. The request is built and sent only when
     * every check passes.
     */
    public void onRegisterClick(View view) {
        Boolean isValid = true;
        String strGSTNumber = gstNumber.getText().toString().trim();

        BigDecimal commissionPer, minimumCommission;
        // Both commission values fall back to zero when unparseable. For example, an empty input
        // becomes 0 and therefore can never exceed the allowed commission in the final check.
        try {
            commissionPer = new BigDecimal(commissionValue);
        } catch (Exception e) {

            commissionPer = BigDecimal.ZERO;
        }

        try {
            minimumCommission = new BigDecimal(commissionInput.getText().toString().trim());
        } catch (Exception e) {

            minimumCommission = BigDecimal.ZERO;
        }

        // An empty account type is caught first and shown as a toast, because the dropdown has no
        // error slot set here.
        String strAccountType = accountType.getText().toString().trim();
        if(strAccountType.equals("")) {
            isValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_select_account_type));
            tabHost.setCurrentTab(ZERO_FLAG);
        }
        else if(FormUtils.textEquals(firstName, "")) {
            isValid = false;
            firstName.setError(getResources().getString(R.string.please_enter_first_name));
            tabHost.setCurrentTab(ZERO_FLAG);
            firstName.requestFocus();
        }
        else if(FormUtils.textEquals(lastName, "")) {
            isValid = false;
            lastName.setError(getResources().getString(R.string.please_enter_last_name));
            tabHost.setCurrentTab(ZERO_FLAG);
            lastName.requestFocus();
        }
        else if(FormUtils.textEquals(mobileNumber, "")) {
            isValid = false;
            mobileNumber.setError(getResources().getString(R.string.please_enter_mobile_number));
            tabHost.setCurrentTab(ZERO_FLAG);
            mobileNumber.requestFocus();
        }
        else if(!FormUtils.textEquals(mobileNumber, "") && FormUtils.textLength(mobileNumber) != 10) {
            isValid = false;
            mobileNumber.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            tabHost.setCurrentTab(ZERO_FLAG);
            mobileNumber.requestFocus();
        }
        else if(FormUtils.textEquals(emailId, "")) {
            isValid = false;
            emailId.setError(getResources().getString(R.string.please_enter_email_id));
            tabHost.setCurrentTab(ZERO_FLAG);
            emailId.requestFocus();
        }
        else if(!FormUtils.textEquals(emailId, "") && !Patterns.EMAIL_ADDRESS.matcher(emailId.getText().toString().trim()).matches()) {
            isValid = false;
            emailId.setError(getResources().getString(R.string.please_enter_valid_email_id));
            tabHost.setCurrentTab(ZERO_FLAG);
            emailId.requestFocus();
        }
        else if (commissionType.equals("1") && FormUtils.textEquals(packageId, "0")) {
            isValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_select_package));
            tabHost.setCurrentTab(ZERO_FLAG);
        }
        else if (!strGSTNumber.equals("") && (strGSTNumber.length() != 15 ||
                !AppUtils.isValidGST(strGSTNumber))) {

            isValid = false;
            gstNumber.setError(getResources().getString(R.string.please_enter_valid_gst_number));
            gstNumber.requestFocus();
            tabHost.setCurrentTab(ZERO_FLAG);
        } else if (FormUtils.textEquals(birthDate, "")) {

            isValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_enter_birth_date));
            tabHost.setCurrentTab(ZERO_FLAG);
        }
        else if(FormUtils.textEquals(address, "")) {

            isValid = false;
            address.setError(getResources().getString(R.string.please_enter_address));
            tabHost.setCurrentTab(1);
            address.requestFocus();
        }
        else if(FormUtils.textEquals(pincode, "")) {

            isValid = false;
            pincode.setError(getResources().getString(R.string.please_enter_pincode));
            tabHost.setCurrentTab(1);
            pincode.requestFocus();
        }
        else if(!FormUtils.textEquals(pincode, "") && FormUtils.textLength(pincode) != 6) {

            isValid = false;
            pincode.setError(getResources().getString(R.string.please_enter_valid_pincode));
            tabHost.setCurrentTab(1);
            pincode.requestFocus();
        }
        else if(FormUtils.textEquals(city, "")) {

            isValid = false;
            city.setError(getResources().getString(R.string.please_enter_village));
            tabHost.setCurrentTab(1);
            city.requestFocus();
        }
        else if(FormUtils.textEquals(taluka, "")) {

            isValid = false;
            taluka.setError(getResources().getString(R.string.please_enter_taluka));
            tabHost.setCurrentTab(1);
            taluka.requestFocus();
        }
        else if(FormUtils.textEquals(district, "")) {

            isValid = false;
            district.setError(getResources().getString(R.string.please_enter_district));
            tabHost.setCurrentTab(1);
            district.requestFocus();
        }
        else if(FormUtils.textEquals(state, "")) {

            isValid = false;
            state.setError(getResources().getString(R.string.please_enter_state));
            tabHost.setCurrentTab(1);
            state.requestFocus();
        }
        else if (!commissionType.equals("1") &&
                minimumCommission.compareTo(commissionPer) == 1) {

            isValid = false;
            tabHost.setCurrentTab(ZERO_FLAG);
            commissionInput.setError(getResources().getString(R.string.commission_message));
            commissionInput.requestFocus();
        }

        if(isValid) {
            HashMap<String, String> user_data = new HashMap<String, String>();

            // Maps the selected label to its type code (customer 6, retailer 5, distributor 4). A
            // label matching none of these leaves an empty code, which is still encrypted and
            // sent.
            String strCustomerType = "";
            String strCustomer = accountType.getText().toString().trim();
            if (strCustomer.equals(getResources().getString(R.string.customer))) {
                strCustomerType = String.valueOf(6);
            } else if (strCustomer.equals(getResources().getString(R.string.retailer))) {
                strCustomerType = String.valueOf(5);
            } else if (strCustomer.equals(getResources().getString(R.string.distributor))) {
                strCustomerType = String.valueOf(4);
            }
            user_data.put("customer_type", AppUtils.encrypt(strCustomerType));

            FormUtils.putEncryptedText(businessName, user_data, "business_name");

            FormUtils.putEncryptedText(gstNumber, user_data, "gst_number");

            FormUtils.putEncryptedText(firstName, user_data, "first_name");

            FormUtils.putEncryptedText(lastName, user_data, "last_name");

            // Converts dd/MM/yyyy to yyyy-MM-dd; for example, "05/03/1990" becomes "1990-03-05".
            // On a parse failure the empty string is encrypted and sent instead.
            String strBirthDate = "";
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(birthDate.getText().toString().trim());
                strBirthDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            user_data.put("date_of_birth", AppUtils.encrypt(strBirthDate));

            FormUtils.putEncryptedText(address, user_data, "address");

            FormUtils.putEncryptedText(city, user_data, "village");

            FormUtils.putEncryptedText(pincode, user_data, "pincode");

            FormUtils.putEncryptedText(taluka, user_data, "taluka");

            FormUtils.putEncryptedText(district, user_data, "district");

            FormUtils.putEncryptedText(state, user_data, "state");

            FormUtils.putEncryptedText(emailId, user_data, "email");

            FormUtils.putEncryptedText(mobileNumber, user_data, "mobile");

            // Links the new member to the logged-in user through AppUtils.userName.
            user_data.put("upline_id", AppUtils.encrypt(AppUtils.userName));

            // Commission mode sends the type, amount and unit instead of a package id. The amount
            // is re-parsed and normalised, so "100.0" is sent as "100" and unparseable input is
            // sent as "0".
            if (!commissionType.equals("1")) {
                user_data.put("commission_type", AppUtils.encrypt(commissionType));

                BigDecimal inputCommission;
                try {
                    inputCommission = new BigDecimal(commissionInput.getText().toString().trim());
                } catch (Exception e) {

                    inputCommission = BigDecimal.ZERO;
                }
                user_data.put("commission", AppUtils.encrypt(inputCommission.stripTrailingZeros().toPlainString()));

                user_data.put("is_percent", AppUtils.encrypt(commissionUnit));
            } else {
                user_data.put("package_id", AppUtils.encrypt(packageId.getText().toString().trim()));
            }

            // Set before execute so that the response is routed to the registration branch of
            // showStatus.
            pendingRequest = registrationRequest;
            new ApiRequest(this, this, ApiUrls.REGISTER_URL, user_data, this, Boolean.TRUE).execute();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the action bar's up arrow as a back press.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void showStatus(String result, boolean hasError) {

        if (!hasError) {
            if (pendingRequest.compareTo(registrationRequest) == ZERO_FLAG) {
                // Only a success result closes the screen. Results 2, 3 and 4 show a toast and
                // keep the form open so the user can correct it.
                if(result.equals(ResultCodes.CODE_1.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.registration_successful));
                    finish();
                }
                else if(result.equals(ResultCodes.CODE_2.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.registration_failed));
                }
                else if(result.equals(ResultCodes.CODE_3.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.email_id_already_exists));
                }
                else if(result.equals("4")) {
                    AppUtils.showToast(this, getResources().getString(R.string.mobile_number_already_exists));
                }
            } else if(pendingRequest.compareTo(pincodeRequest) == ZERO_FLAG) {
                // CODE_0 gets the invalid pincode toast. Any other result is parsed as JSON
                // carrying taluka, district and state, and the country is set to India. A JSON
                // error after some setText calls leaves those fields partly filled.
                if(result.equals(ResultCodes.CODE_0.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.invalid_pincode));
                }
                else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        taluka.setText(jsonObject.getString("taluka"));
                        district.setText(jsonObject.getString("district"));
                        state.setText(jsonObject.getString("state"));
                        country.setText("India");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }  else if (pendingRequest.compareTo(packageRequest) == ZERO_FLAG) {
                // The list is replaced rather than cleared on every package response. If parsing
                // fails midway, the new list keeps only the entries read so far.
                packageList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i= 0; i < jsonArray.length(); i++){
                        JSONObject details = jsonArray.getJSONObject(i);

                        String pkgId = details.getString("package_id");
                        String pkgName = details.getString("package_name");

                        PackageItem item = new PackageItem(pkgId, pkgName);
                        packageList.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the mode and shows either the package selector (type "1") or the commission rows.
     * onRegisterClick later validates against and sends these stored values.
     */
    public void setCommission(String commissionType, String commission, String commissionUnit) {
        this.commissionType = commissionType;
        this.commissionValue = commission;
        this.commissionUnit = commissionUnit;

        if (!commissionType.equals("1")) {
            commissionTypeLayout.setVisibility(View.VISIBLE);
            commissionLayout.setVisibility(View.VISIBLE);
            selectPackageLayout.setVisibility(View.GONE);

            // In percent mode the allowed value is normalised for display, so "12.500" shows as
            // "12.5%" and unparseable text shows as "0%". Other units show the rupee sign followed
            // by the raw string.
            if (commissionUnit.equals(CommissionMode.PERCENT.toString())) {

                BigDecimal commissionPer;
                try {
                    commissionPer = new BigDecimal(commission);
                } catch (Exception e) {

                    commissionPer = BigDecimal.ZERO;
                }

                commissionText.setText(commissionPer.stripTrailingZeros().toPlainString() + "%");

                commissionInputLayout.setHint(getResources().getString(R.string.given_commission) + " (%)");
            } else {
                commissionText.setText(getResources().getString(R.string.rupee) + " " + commission);

                commissionInputLayout.setHint(getResources().getString(R.string.given_commission) + " (" + getResources().getString(R.string.rupee) + ")");
            }
        } else {
            commissionTypeLayout.setVisibility(View.GONE);
            commissionLayout.setVisibility(View.GONE);
            selectPackageLayout.setVisibility(View.VISIBLE);
        }
    }
}
