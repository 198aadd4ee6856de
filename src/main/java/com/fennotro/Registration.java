/*
 * Collects a new user's registration details across tabbed personal, address and credentials
 * sections, checks them, and sends them as one encrypted map to the registration endpoint.
 * onCreate builds the tabs, wires the views and helper listeners, and pre-fills mobile, email and
 * refer code from the launching intent. onRegisterClick validates in order and stops at the first
 * failure, switching to the tab that holds the bad field. showStatus receives server results and
 * uses currentAction, set before each request, to tell a registration reply from a pincode lookup
 * reply.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Pair;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import forms.FormUtils;

import app.callbacks.RegistrationClickListener;
import app.callbacks.SimpleTextWatcher;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;

public class Registration extends AppCompatActivity implements StatusCallback {
    /**
     * Holds three tabs added in a fixed order, so index 0 is personal, 1 is address and 2 is
     * credentials; every setCurrentTab and getChildAt call in this class relies on that order.
     */
    public TabHost tabHost;
    public EditText firstNameInput, lastNameInput, mobileNumberInput,
        emailInput, birthDateInput, pincodeInput, cityInput, districtInput,
        stateInput, talukaInput, addressInput, businessNameInput,
        gstNumberInput;
    public TextInputEditText passwordInput, confirmPasswordInput,
        pinInput, confirmPinInput, referCodeInput;
    public AutoCompleteTextView accountTypeInput;
    public Button registerButton;
    public CheckBox termsCheckBox;
    public TextView countryText;

    /**
     * Tells showStatus which request a result belongs to; it starts at 0, which matches neither
     * action, so a result that arrives before any request is set is ignored.
     */
    public Integer currentAction = 0;
    public final Integer ACTION_REGISTER = 1;
    /**
     * showStatus treats a result received under this action as pincode lookup data, not a
     * registration reply.
     */
    public final Integer ACTION_PINCODE_LOOKUP = 3;
    public static final int DEFAULT_TAB_INDEX = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);

        getSupportActionBar().setTitle(R.string.registration);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        tabHost = findViewById(R.id.tabHost);
        // setup must run before addTab when the TabHost is found with findViewById instead of
        // being hosted by a TabActivity.
        tabHost.setup();

        TabHost.TabSpec spec1 = tabHost.newTabSpec(getResources().getString(R.string.personal));
        spec1.setContent(R.id.tab1);
        spec1.setIndicator(getResources().getString(R.string.personal));
        tabHost.addTab(spec1);

        TabHost.TabSpec spec2 = tabHost.newTabSpec(getResources().getString(R.string.address));
        spec2.setContent(R.id.tab2);
        spec2.setIndicator(getResources().getString(R.string.address));
        tabHost.addTab(spec2);

        TabHost.TabSpec spec3 = tabHost.newTabSpec(getResources().getString(R.string.credentials));
        spec3.setContent(R.id.tab3);
        spec3.setIndicator(getResources().getString(R.string.credentials));
        tabHost.addTab(spec3);

        accountTypeInput = findViewById(R.id.txtAccount);
        firstNameInput = findViewById(R.id.txtFirstName);
        lastNameInput = findViewById(R.id.txtLastName);
        mobileNumberInput = findViewById(R.id.txtMobileNumber);
        emailInput = findViewById(R.id.txtEmailID);
        pincodeInput = findViewById(R.id.txtPincode);
        registerButton = findViewById(R.id.btnRegister);
        termsCheckBox = findViewById(R.id.cbTerms);
        businessNameInput = findViewById(R.id.txtBusinessName);
        gstNumberInput = findViewById(R.id.txtGSTNumber);
        birthDateInput = findViewById(R.id.txtBirthDate);
        TextInputLayout gstInputLayout = findViewById(R.id.txtIpGSTNumber);
        TextInputLayout birthDateInputLayout = findViewById(R.id.txtIpBirthDate);
        TextInputLayout emailInputLayout = findViewById(R.id.txtIpEmail);
        referCodeInput = findViewById(R.id.txtReferCode);
        TextInputLayout referCodeInputLayout = findViewById(R.id.txtILReferCode);
        TextInputLayout accountInputLayout = findViewById(R.id.txtILAccount);
        passwordInput = findViewById(R.id.txtPassword);
        confirmPasswordInput = findViewById(R.id.txtConfirmPassword);
        pinInput = findViewById(R.id.txtPIN);
        confirmPinInput = findViewById(R.id.txtConfirmPIN);

        // The credentials tab starts hidden, so by default password and PIN are neither validated
        // nor sent; onRegisterClick checks this visibility each time it runs.
        tabHost.getTabWidget().getChildAt(2).setVisibility(View.GONE);

        // The link text has to appear word for word in the checkbox label for the click listener
        // to be attached to it.
        AppUtils.linkifyCheckBox(termsCheckBox, new Pair[]{new Pair<>(
            "Terms and Conditions",
            new RegistrationClickListener(this, 0)
        )});

        Intent intent = getIntent();
        // Pre-fill happens only when both MobileNumber and ReferCode extras are present; the
        // mobile field is then locked, and email is locked only if EmailID is also supplied.
        if(intent.hasExtra("MobileNumber") && intent.hasExtra("ReferCode")) {
            mobileNumberInput.setText(intent.getStringExtra("MobileNumber"));
            mobileNumberInput.setEnabled(false);

            if(intent.hasExtra("EmailID")) {
                emailInput.setText(intent.getStringExtra("EmailID"));
                emailInput.setEnabled(false);
            }
            String referCode = intent.getStringExtra("ReferCode");
            // The refer code is filled in but left editable, unlike mobile and email.
            referCodeInput.setText(referCode);
        }

        // The dropdown offers only these two labels; the payload mapping in onRegisterClick
        // matches on label prefixes.
        ArrayList<String> accountTypes = new ArrayList<>();
        accountTypes.add(getResources().getString(R.string.customer));
        accountTypes.add(getResources().getString(R.string.retailer));
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(
            this,
            R.layout.list_item,
            R.id.txt,
            accountTypes
        );
        accountTypeInput.setAdapter(arrayAdapter);
        accountTypeInput.setOnClickListener(new RegistrationClickListener(this, 1));

        cityInput = findViewById(R.id.txtCity);
        districtInput = findViewById(R.id.txtDistrict);
        stateInput = findViewById(R.id.txtState);
        talukaInput = findViewById(R.id.txtTaluka);
        addressInput = findViewById(R.id.txtAddress);
        countryText = findViewById(R.id.tvCountry);

        pincodeInput.addTextChangedListener(new SimpleTextWatcher(this, 0));
        birthDateInput.setOnClickListener(new RegistrationClickListener(this, 2));

        ViewUtils.applyClickEffect(registerButton, birthDateInput);

        // Each setFilters call replaces the field's whole filter array, so any further filter for
        // these fields has to go into the same array.
        businessNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        firstNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        lastNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        addressInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        cityInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        talukaInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        districtInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        stateInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    /**
     * Validates the whole form in a fixed order and sends the registration request only when every
     * check passes. The order is GST, account type, personal fields, address fields, credentials
     * if that tab is shown, then terms. An empty GST number is allowed; a non-empty one must be 15
     * characters and also pass AppUtils.isValidGST.
     */
    public void onRegisterClick(View v) {
        Boolean proceed = false;

        String gstNumber = gstNumberInput.getText().toString().trim();
        // Read once here, before any check runs; the payload step reads the visibility again when
        // it builds the request.
        int tabTwoVisibility = tabHost.getTabWidget().getChildAt(2).getVisibility();
        if(!gstNumber.equals("")) {
            // Both conditions must hold, so a 14-character number fails before isValidGST is
            // called; on failure no later check runs, because proceed stays false.
            if(gstNumber.length() == 15 && AppUtils.isValidGST(gstNumber)) {
                proceed = true;
            }
            else {
                gstNumberInput.setError(getResources().getString(R.string.please_enter_valid_gst_number));
                gstNumberInput.requestFocus();
                tabHost.setCurrentTab(0);
            }
        }
        else {
            proceed = true;
        }

        if(proceed) {
            if(!accountTypeInput.getText().toString().trim().equals("")) {
                // The branches form a single else-if chain, so only the first failing field gets
                // an error and focus; the user sees one problem per click.
                if (FormUtils.textEquals(firstNameInput, "")) {
                    proceed = false;
                    firstNameInput.setError(getResources().getString(R.string.please_enter_first_name));
                    tabHost.setCurrentTab(0);
                    firstNameInput.requestFocus();
                }
                else if (FormUtils.textEquals(lastNameInput, "")) {
                    proceed = false;
                    lastNameInput.setError(getResources().getString(R.string.please_enter_last_name));
                    tabHost.setCurrentTab(0);
                    lastNameInput.requestFocus();
                }
                else if (FormUtils.textEquals(mobileNumberInput, "")) {
                    proceed = false;
                    mobileNumberInput.setError(getResources().getString(R.string.please_enter_mobile_number));
                    tabHost.setCurrentTab(0);
                    mobileNumberInput.requestFocus();
                }
                else if (!FormUtils.textEquals(mobileNumberInput, "") && mobileNumberInput.getText().toString().trim().length() != 10) {
                    proceed = false;
                    mobileNumberInput.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                    tabHost.setCurrentTab(0);
                    mobileNumberInput.requestFocus();
                }
                else if (FormUtils.textEquals(emailInput, "")) {
                    proceed = false;
                    emailInput.setError(getResources().getString(R.string.please_enter_email_id));
                    tabHost.setCurrentTab(0);
                    emailInput.requestFocus();
                }
                else if (!FormUtils.textEquals(emailInput, "") && !Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
                    proceed = false;
                    emailInput.setError(getResources().getString(R.string.please_enter_valid_email_id));
                    tabHost.setCurrentTab(0);
                    emailInput.requestFocus();
                }
                else if (FormUtils.textEquals(birthDateInput, "")) {
                    // A missing birth date is reported with a toast instead of setError, and focus
                    // is not moved to the field.
                    proceed = false;
                    AppUtils.showToast(this, getResources().getString(R.string.please_enter_birth_date));
                    tabHost.setCurrentTab(0);
                }
                else if (FormUtils.textEquals(addressInput, "")) {
                    proceed = false;
                    addressInput.setError(getResources().getString(R.string.please_enter_address));
                    tabHost.setCurrentTab(1);
                    addressInput.requestFocus();
                }
                else if (FormUtils.textEquals(pincodeInput, "")) {
                    proceed = false;
                    pincodeInput.setError(getResources().getString(R.string.please_enter_pincode));
                    tabHost.setCurrentTab(1);
                    pincodeInput.requestFocus();
                }
                else if (!FormUtils.textEquals(pincodeInput, "") && pincodeInput.getText().toString().trim().length() != 6) {
                    proceed = false;
                    pincodeInput.setError(getResources().getString(R.string.please_enter_valid_pincode));
                    tabHost.setCurrentTab(1);
                    pincodeInput.requestFocus();
                }
                else if (FormUtils.textEquals(cityInput, "")) {
                    proceed = false;
                    cityInput.setError(getResources().getString(R.string.please_enter_village));
                    tabHost.setCurrentTab(1);
                    cityInput.requestFocus();
                }
                else if (FormUtils.textEquals(talukaInput, "")) {
                    proceed = false;
                    talukaInput.setError(getResources().getString(R.string.please_enter_taluka));
                    tabHost.setCurrentTab(1);
                    talukaInput.requestFocus();
                }
                else if (FormUtils.textEquals(districtInput, "")) {
                    proceed = false;
                    districtInput.setError(getResources().getString(R.string.please_enter_district));
                    tabHost.setCurrentTab(1);
                    districtInput.requestFocus();
                }
                else if (FormUtils.textEquals(stateInput, "")) {
                    proceed = false;
                    stateInput.setError(getResources().getString(R.string.please_enter_state));
                    tabHost.setCurrentTab(1);
                    stateInput.requestFocus();
                }
                else {
                    // Password and PIN are checked only while the credentials tab is visible,
                    // which matches when the payload includes them.
                    if(tabTwoVisibility == View.VISIBLE) {
                        String password = passwordInput.getText().toString().trim();
                        // The lookaheads require at least one uppercase letter, one lowercase
                        // letter, one digit and one of the listed symbols, with a total length of
                        // 8 or more; "Abcdef1!" passes, "abcdef1!" fails for lack of an uppercase
                        // letter.
                        String pattern = "^(?=.*?[A-Z])(?=.*?[a-z])(?=.*?[0-9])(?=.*?[#?!@$%^&*-]).{8,}$";
                        Pattern regex = Pattern.compile(pattern);
                        Matcher matcher = regex.matcher(password);
                        Boolean isStrong = matcher.find();

                        if(!isStrong) {
                            proceed = false;
                            tabHost.setCurrentTab(2);
                            passwordInput.setError(getResources().getString(R.string.please_enter_valid_password));
                            passwordInput.requestFocus();
                        }
                        else if(!passwordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
                            proceed = false;
                            tabHost.setCurrentTab(2);
                            AppUtils.showToast(
                                this,
                                getResources().getString(R.string.password_and_confirm_password_do_not_match)
                            );
                        }
                        else if(FormUtils.textLength(pinInput) != 4) {
                            proceed = false;
                            tabHost.setCurrentTab(2);
                            pinInput.setError(getResources().getString(R.string.please_enter_valid_pin));
                            pinInput.requestFocus();
                        }
                        else if(!pinInput.getText().toString().trim().equals(confirmPinInput.getText().toString().trim())) {
                            proceed = false;
                            tabHost.setCurrentTab(2);
                            AppUtils.showToast(
                                this,
                                getResources().getString(R.string.pin_and_confirm_pin_do_not_match)
                            );
                        }
                    }
                    // The terms must be accepted whether or not the credentials tab is shown
                    if(proceed && !termsCheckBox.isChecked()) {
                        proceed = false;
                        AppUtils.showToast(
                            this,
                            getResources().getString(R.string.please_check_terms_and_conditions)
                        );
                    }
                }
            }
            else {
                proceed = false;
                AppUtils.showToast(this, getResources().getString(R.string.please_select_account_type));
                tabHost.setCurrentTab(0);
            }
        }

        if(proceed) {
            // Every value is passed through AppUtils.encrypt before it goes into the map,
            // including empty ones.
            HashMap<String, String> user_details = new HashMap<>();
            String userType;
            // Tries label prefixes in order and takes the first match: a customer label gives "6",
            // retailer "5", distributor "4", master distributor "3".
            if (accountTypeInput.getText().toString().trim().startsWith(getResources().getString(R.string.customer))) {
                userType = String.valueOf(6);
            } else if (accountTypeInput.getText().toString().trim().startsWith(getResources().getString(R.string.retailer))) {
                userType = String.valueOf(5);
            } else if (accountTypeInput.getText().toString().trim().startsWith(getResources().getString(R.string.distributor))) {
                userType = String.valueOf(4);
            } else if (accountTypeInput.getText().toString().trim().startsWith(getResources().getString(R.string.master_distributor))) {
                userType = String.valueOf(3);
            } else {
                // With no matching prefix the type becomes an empty string, and that string is
                // still encrypted and sent.
                userType = "";
            }
            user_details.put("customer_type", AppUtils.encrypt(userType));

            FormUtils.putEncryptedText(businessNameInput, user_details, "business_name");
            FormUtils.putEncryptedText(firstNameInput, user_details, "first_name");
            FormUtils.putEncryptedText(lastNameInput, user_details, "last_name");
            FormUtils.putEncryptedText(gstNumberInput, user_details, "gst_number");

            // Converts the displayed dd/MM/yyyy text into yyyy-MM-dd, so "05/03/1990" becomes
            // "1990-03-05"; if parsing fails the stack trace is printed and an empty date is sent
            // instead of stopping the request.
            String birthDate = "";
            try {
                Date date = new SimpleDateFormat("dd/MM/yyyy").parse(birthDateInput.getText().toString().trim());
                birthDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
            }
            catch (ParseException e) {
                e.printStackTrace();
            }
            user_details.put("date_of_birth", AppUtils.encrypt(birthDate));

            FormUtils.putEncryptedText(emailInput, user_details, "email");
            FormUtils.putEncryptedText(addressInput, user_details, "address");
            FormUtils.putEncryptedText(cityInput, user_details, "village");
            FormUtils.putEncryptedText(pincodeInput, user_details, "pincode");
            FormUtils.putEncryptedText(talukaInput, user_details, "taluka");
            FormUtils.putEncryptedText(districtInput, user_details, "district");
            FormUtils.putEncryptedText(stateInput, user_details, "state");
            FormUtils.putEncryptedText(mobileNumberInput, user_details, "mobile");
            FormUtils.putEncryptedText(referCodeInput, user_details, "refer_code");

            // The same visibility rule as in validation decides whether custom_password and pin
            // are sent, so both either appear together or are left out together.
            if(tabHost.getTabWidget().getChildAt(2).getVisibility() == View.VISIBLE) {
                FormUtils.putEncryptedText(passwordInput, user_details, "custom_password");
                FormUtils.putEncryptedText(pinInput, user_details, "pin");
            }

            // showStatus, the StatusCallback method of this class, reads currentAction to
            // interpret the next result, so it has to be set before the request starts.
            currentAction = ACTION_REGISTER;
            new ApiRequest(this, this, ApiUrls.REGISTRATION,
                user_details, this,true).execute();
        }
    }

    @Override
    public final void showStatus(String result, boolean isError) {
        // When isError is true, nothing is shown or changed here for either action.
        if(!isError){
            if(currentAction.compareTo(ACTION_REGISTER) == 0) {
                // Only CODE_1 closes the screen; CODE_2 and CODE_3 show a toast and keep the form
                // so it can be edited, and any other code is ignored.
                if (result.equals(ResultCodes.CODE_1.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.registration_successful));
                    finish();
                }
                else if (result.equals(ResultCodes.CODE_2.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.registration_failed));
                }
                else if (result.equals(ResultCodes.CODE_3.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.email_id_already_exists));
                }
            }
            else if(currentAction.compareTo(ACTION_PINCODE_LOOKUP) == 0) {
                // Any result other than CODE_0 is parsed as JSON with taluka, district and state
                // keys; if a key is missing, getString throws, the remaining fields are left as
                // they were, and nothing is shown to the user.
                if(!result.equals(ResultCodes.CODE_0.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        talukaInput.setText(jsonObject.getString("taluka"));
                        districtInput.setText(jsonObject.getString("district"));
                        stateInput.setText(jsonObject.getString("state"));
                        // The country label is set to a fixed value whenever a lookup succeeds.
                        countryText.setText("India");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                else {
                    AppUtils.showToast(this, getResources().getString(R.string.invalid_pincode));
                }
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The up arrow takes the same path as the back button, which closes this activity when
        // nothing else handles the back press.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
