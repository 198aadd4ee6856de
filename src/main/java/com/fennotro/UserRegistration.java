/*
 * Collects the details for a new account, validates them, and checks with the server that the
 * mobile number is free before handing off to OTP verification. Name, email, phone and photo come
 * prefilled from the launching intent. The user supplies account type, birth date and address.
 * Server replies arrive through ApiRequest in showStatus, and pendingRequest says how to read each
 * reply: a check result or a JSON pincode lookup. When UserRegVerifyOTP returns RESULT_OK,
 * onActivityResult packs every field into a result intent for the caller and finishes.
 */
package com.fennotro;

import com.android.volley.toolbox.ImageLoader;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenClickHandler;
import androidx.appcompat.widget.ApiRequest;
import androidx.appcompat.widget.BitmapMemoryCache;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.callbacks.SimpleTextWatcher;

import app.util.ApiUrls;
import app.util.ActionHandler;
import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import ui.ViewUtils;

import display.ImageViewListener;

import com.android.volley.RequestQueue;

import forms.FormUtils;

/**
 * Implements StatusCallback so each ApiRequest started here can report its reply back to
 * showStatus on this activity.
 */
public class UserRegistration extends AppCompatActivity implements StatusCallback {

    public NetworkImageView photoImage;
    public TextView nameView, emailView, countryView;
    public Button verifyMobileButton;
    public TextInputEditText mobileNumberInput, addressInput, cityInput, talukaInput, districtInput, stateInput, pincodeInput;
    public TextInputEditText businessNameInput, birthDateInput;
    public RadioButton customerRadio, retailerRadio, distributorRadio, masterDistributorRadio;

    /**
     * Starts as NONE, so showStatus ignores any reply until a request has been tagged. It is an
     * Integer, so showStatus compares it with compareTo rather than ==.
     */
    public Integer pendingRequest = NONE;
    public static final int NONE = 0;
    /**
     * Tags that showStatus tells apart. Both differ from NONE, so an untagged reply matches
     * neither branch.
     */
    public final Integer mobileCheckRequest = 1, pincodeRequest = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);
        getSupportActionBar().setTitle(R.string.registration);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        photoImage = (NetworkImageView) findViewById(R.id.ivPhoto);
        nameView = (TextView) findViewById(R.id.tvName);
        emailView = (TextView) findViewById(R.id.tvEmail);
        verifyMobileButton = (Button) findViewById(R.id.btnVerifyMobile);

        mobileNumberInput = (TextInputEditText) findViewById(R.id.txtMobileNumber);
        customerRadio = (RadioButton) findViewById(R.id.rbCustomer);
        retailerRadio = (RadioButton) findViewById(R.id.rbRetailer);
        LinearLayout addressLayout = (LinearLayout) findViewById(R.id.addressLayout);
        cityInput = (TextInputEditText) findViewById(R.id.txtCity);
        districtInput = (TextInputEditText) findViewById(R.id.txtDistrict);
        stateInput = (TextInputEditText) findViewById(R.id.txtState);
        talukaInput = (TextInputEditText) findViewById(R.id.txtTaluka);
        addressInput = (TextInputEditText) findViewById(R.id.txtAddress);
        countryView = (TextView) findViewById(R.id.tvCountry);
        pincodeInput = (TextInputEditText) findViewById(R.id.txtPincode);
        businessNameInput = (TextInputEditText) findViewById(R.id.txtBusinessName);
        TextInputLayout birthDateInputLayout = (TextInputLayout) findViewById(R.id.txtIpBirthDate);
        birthDateInput = (TextInputEditText) findViewById(R.id.txtBirthDate);
        distributorRadio = (RadioButton) findViewById(R.id.rbDistributor);
        masterDistributorRadio = (RadioButton) findViewById(R.id.rbMasterDistributor);

        // Only the retailer option is left visible, and it starts checked, so the account type
        // defaults to retailer, which onActivityResult sends as type code 5.
        distributorRadio.setVisibility(View.GONE);
        masterDistributorRadio.setVisibility(View.GONE);
        retailerRadio.setChecked(true);
        customerRadio.setVisibility(View.GONE);

        pincodeInput.addTextChangedListener(new SimpleTextWatcher(this, 1));

        // Loading and failed loads both show the same gray drawable, so a missing photo looks like
        // an empty placeholder rather than a broken image.
        photoImage.setDefaultImageResId(R.drawable.gray_background);
        photoImage.setErrorImageResId(R.drawable.gray_background);

        Intent i = getIntent();
        // All four extras must be present or the header stays blank and the mobile field stays
        // empty. The phone value is still null-checked because an extra can exist with a null
        // value.
        if (i.hasExtra("DisplayName") && i.hasExtra("Email") && i.hasExtra("PhoneNumber") && i.hasExtra("PhotoUrl")) {
            String displayName = i.getStringExtra("DisplayName");
            String email = i.getStringExtra("Email");
            String phoneNumber = i.getStringExtra("PhoneNumber");
            String photoUrl = i.getStringExtra("PhotoUrl");

            nameView.setText(displayName.toUpperCase());
            emailView.setText(email);
            if (phoneNumber != null) {
                mobileNumberInput.setText(phoneNumber);
            }

            RequestQueue requestQueue = ActionHandler.getInstance(getApplicationContext()).getOrCreateComponent();
            ImageLoader imageLoader = new ImageLoader(requestQueue, new BitmapMemoryCache(64 * 1000, 1));
            photoImage.setImageUrl(photoUrl, imageLoader);
            // Besides setImageUrl, the photo is also fetched directly through ImageViewListener.
            // In Volley, passing 0 for maxWidth and maxHeight means the bitmap is not downscaled.
            imageLoader.get(photoUrl, new ImageViewListener(photoImage), 0, 0, ImageView.ScaleType.CENTER_INSIDE);
        }

        // setFilters replaces any filters already on a field, including a length limit from the
        // layout, so these fields keep only the upper-casing filter.
        addressInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        cityInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        talukaInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        districtInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        stateInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        businessNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        // The birth date is filled through this click handler, not typed. onActivityResult later
        // expects its text in dd/MM/yyyy form.
        birthDateInput.setOnClickListener(new ScreenClickHandler(this, 4));

        ViewUtils.applyClickEffect(verifyMobileButton, birthDateInput);
    }

    /**
     * Runs checks in a fixed order, and the first failure shows its message and stops. The order
     * is account type, mobile empty, mobile valid, birth date, address, pincode empty, pincode
     * length, village, taluka, district, then state. The business name is never checked, so it may
     * be blank. For example, mobile "98765" has length 5 and gets the valid-mobile error before
     * any address field is looked at.
     */
    public void onVerifyMobileClick(View v) {
        Boolean isValid = false;

        if (customerRadio.isChecked() || retailerRadio.isChecked() || distributorRadio.isChecked() || masterDistributorRadio.isChecked()) {
            if (FormUtils.textEquals(mobileNumberInput, "")) {
                isValid = false;
                mobileNumberInput.setError(getResources().getString(R.string.please_enter_mobile_number));
                mobileNumberInput.requestFocus();
            }else if (FormUtils.textLength(mobileNumberInput) == 10 && AppUtils.isValidMobile(mobileNumberInput.getText().toString().trim())) {
                // A missing birth date is reported with a toast, because the field is filled by a
                // click rather than typed, unlike the other fields.
                if (FormUtils.textEquals(birthDateInput, "")) {
                    isValid = false;
                    AppUtils.showToast(UserRegistration.this, getResources().getString(R.string.please_enter_birth_date));
                }else if (FormUtils.textEquals(addressInput, "")) {
                    isValid = false;
                    addressInput.setError(getResources().getString(R.string.please_enter_address));
                    addressInput.requestFocus();
                }else if (FormUtils.textEquals(pincodeInput, "")) {
                    isValid = false;
                    pincodeInput.setError(getResources().getString(R.string.please_enter_pincode));
                    pincodeInput.requestFocus();
                }else if (FormUtils.textEquals(pincodeInput, "") || FormUtils.textLength(pincodeInput) == 6) {
                    if (FormUtils.textEquals(cityInput, "")) {
                        isValid = false;
                        cityInput.setError(getResources().getString(R.string.please_enter_village));
                        cityInput.requestFocus();
                    }else if (FormUtils.textEquals(talukaInput, "")) {
                        isValid = false;
                        talukaInput.setError(getResources().getString(R.string.please_enter_taluka));
                        talukaInput.requestFocus();
                    }else if (FormUtils.textEquals(districtInput, "")) {
                        isValid = false;
                        districtInput.setError(getResources().getString(R.string.please_enter_district));
                        districtInput.requestFocus();
                    }else if (FormUtils.textEquals(stateInput, "")) {
                        isValid = false;
                        stateInput.setError(getResources().getString(R.string.please_enter_state));
                        stateInput.requestFocus();
                    }else {
                        isValid = true;
                    }
                }else {
                    isValid = false;
                    pincodeInput.setError(getResources().getString(R.string.please_enter_valid_pincode));
                    pincodeInput.requestFocus();
                }
            }else {
                isValid = false;
                mobileNumberInput.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                mobileNumberInput.requestFocus();
            }
        }else {
            isValid = false;
            AppUtils.showToast(UserRegistration.this, getResources().getString(R.string.please_select_account_type));
        }

        // Only the mobile number is sent, encrypted by FormUtils under the key "mobile".
        // pendingRequest is set before execute so the reply is read as a mobile check.
        if (isValid) {
            HashMap<String, String> postData = new HashMap<>();
            FormUtils.putEncryptedText(mobileNumberInput, postData, "mobile");
            pendingRequest = mobileCheckRequest;
            new ApiRequest(UserRegistration.this, UserRegistration.this, ApiUrls.checkMobile, postData, UserRegistration.this, true).execute();
        }
    }

    /**
     * Error replies are dropped without any message. Success replies are routed by pendingRequest.
     */
    @Override
    public final void showStatus(String result, boolean isError) {
        if (!isError) {
            if (pendingRequest.compareTo(mobileCheckRequest) == 0) {
                // On the same check endpoint, VerifyMobile reads CODE_2 as "no account with this
                // number", so here it means the number is free. Request code 1234 must match the
                // value tested in onActivityResult.
                if (result.equals(ResultCodes.CODE_2.toString())) {
                    Intent verifyOTPActivity = new Intent(UserRegistration.this, UserRegVerifyOTP.class);
                    verifyOTPActivity.putExtra("Name", nameView.getText().toString().trim());
                    verifyOTPActivity.putExtra("Email", emailView.getText().toString().trim());
                    verifyOTPActivity.putExtra("Mobile", mobileNumberInput.getText().toString().trim());
                    startActivityForResult(verifyOTPActivity, 1234);
                } else if (result.equals(ResultCodes.CODE_1.toString())) {
                    AppUtils.showToast(UserRegistration.this, getResources().getString(R.string.mobile_number_already_exists));
                }
            } else if (pendingRequest.compareTo(pincodeRequest) == 0) {
                // Any reply other than CODE_0 is parsed as JSON. If a key is missing, the
                // JSONException stops the fill partway, so earlier fields keep their new text, and
                // the country is set only after all three keys are read.
                if (!result.equals(ResultCodes.CODE_0.toString())) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);

                        String taluka = jsonObject.getString("taluka");
                        talukaInput.setText(taluka);

                        String district = jsonObject.getString("district");
                        districtInput.setText(district);

                        String state = jsonObject.getString("state");
                        stateInput.setText(state);

                        countryView.setText("India");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showToast(UserRegistration.this, getResources().getString(R.string.invalid_pincode));
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the OTP screen started with 1234 and returning RESULT_OK completes registration. A
        // cancelled verification leaves the form as it was, so the user can try again.
        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                String accountType;
                Intent loginIntent = new Intent(UserRegistration.this, LoginActivity.class);
                loginIntent.putExtra("Name", nameView.getText().toString().trim());
                loginIntent.putExtra("Email", emailView.getText().toString().trim());
                loginIntent.putExtra("Mobile", mobileNumberInput.getText().toString().trim());
                // Customer type code for the selected account type
                if (masterDistributorRadio.isChecked()) {
                    accountType = "3";
                } else if (distributorRadio.isChecked()) {
                    accountType = "4";
                } else if (retailerRadio.isChecked()) {
                    accountType = "5";
                } else {
                    accountType = "6";
                }
                // The radios are tested in priority order and the first checked one wins. Code 6
                // is the fallback when neither master distributor, distributor nor retailer is
                // checked.
                loginIntent.putExtra("CustomerType", accountType);
                loginIntent.putExtra("address", addressInput.getText().toString().trim());
                loginIntent.putExtra("village", cityInput.getText().toString().trim());
                loginIntent.putExtra("pincode", pincodeInput.getText().toString().trim());
                loginIntent.putExtra("taluka", talukaInput.getText().toString().trim());
                loginIntent.putExtra("district", districtInput.getText().toString().trim());
                loginIntent.putExtra("state", stateInput.getText().toString().trim());
                loginIntent.putExtra("business_name", businessNameInput.getText().toString().trim());

                // Converts the display date to ISO form, for example "07/03/1990" becomes
                // "1990-03-07". SimpleDateFormat is lenient by default, so "31/02/1990" becomes
                // "1990-03-03". Text that cannot be parsed leaves "" to be sent.
                String dateOfBirth = "";
                try {
                    Date dt = (new SimpleDateFormat("dd/MM/yyyy")).parse(birthDateInput.getText().toString().trim());
                    dateOfBirth = (new SimpleDateFormat("yyyy-MM-dd")).format(dt);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                loginIntent.putExtra("date_of_birth", dateOfBirth);

                // The intent goes back to this activity's caller as result data. It is not started
                // here, so LoginActivity opens only if the caller starts it.
                setResult(RESULT_OK, loginIntent);
                finish();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
