/*
 * Checks an email address and then runs a chain of server requests keyed on currentStep.
 * onSendClick posts the email to SEND_EMAIL_VERIFICATION. On code 2 it asks CHECK_EMAIL_STATUS,
 * and that JSON reply decides between requesting an email OTP through sendEmailVerification and
 * going straight to Registration. An OTP reply opens CustomerVerifyEmailOTP. Each step is set just
 * before its request starts, so showStatus reads every reply against the request started last. The
 * mobile number and refer code only pass through to the next screen.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import forms.FormUtils;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.DefaultValues2;
import app.util.ResultCodes;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.HashMap;

import org.json.JSONObject;

import ui.ViewUtils;

public class CustomerEmailVerification extends AppCompatActivity implements StatusCallback {
    public String mobileNumber = "";
    public Button sendButton;
    public EditText emailField;
    /**
     * Starts at 0, which matches no step tag, so a reply that arrives before any request is
     * ignored.
     */
    public Integer currentStep  = 0;
    /**
     * Step tags, not an order: a successful run goes 4 (verification), then 1 (status check), then
     * 3 (email OTP).
     */
    public final Integer STEP_VERIFY_EMAIL = 3, STEP_SEND_OTP = 4, STEP_CHECK_EMAIL = 1;
    public String referCode = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_email_verification);

        emailField = findViewById(R.id.txtEmailID);
        sendButton = findViewById(R.id.btnSend);

        Intent intent = getIntent();
        // Both extras must be present. If either is missing, both fields stay empty strings and
        // are forwarded as such.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("ReferCode")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            referCode = intent.getStringExtra("ReferCode");
        }

        sendButton.setText(R.string.proceed);
        ViewUtils.applyClickEffect(sendButton);
    }

    /**
     * Called only from showStatus when the status check returns email_verification "1". It retags
     * the step before sending, so the OTP reply lands in the first branch.
     */
    public final void sendEmailVerification() {
        HashMap<String, String> map = new HashMap<>();
        FormUtils.putEncryptedText(emailField, map, "email");
        currentStep = STEP_VERIFY_EMAIL;
        new ApiRequest(this, this, ApiUrls.SEND_EMAIL_OTP, map, this, true).execute();
    }

    public void onSendClick(View view) {
        Boolean status = true;
        // An empty field gets the "enter email" error. A non-empty one is trimmed and must match
        // the platform email pattern, so "a@b" with no dot fails and keeps the request from being
        // sent.
        if (FormUtils.textEquals(emailField, "")) {
            status = false;
            emailField.setError(getResources().getString(R.string.please_enter_email_id));
            emailField.requestFocus();
        } else {
            if (!FormUtils.textEquals(emailField, "")) {
                String email = emailField.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    status = false;
                    emailField.setError(getResources().getString(R.string.please_enter_valid_email_id));
                    emailField.requestFocus();
                }
            }
        }

        if (status) {
            HashMap<String, String> map = new HashMap<>();
            FormUtils.putEncryptedText(emailField, map, "email");
            currentStep = STEP_SEND_OTP;
            new ApiRequest(this, this, ApiUrls.SEND_EMAIL_VERIFICATION, map, this, true).execute();
        }
    }

    @Override
    public final void showStatus(String status, boolean isConnectionError) {
        // Connection errors are ignored: no toast is shown and currentStep is left unchanged, so
        // the user can tap send again.
        if (!isConnectionError) {
            Intent intent;
            // compareTo compares the boxed Integers by value rather than by reference.
            if (currentStep.compareTo(STEP_VERIFY_EMAIL) == 0) {
                String message = "";
                // The replies "0" to "3" are error codes that each map to a toast. Any other
                // reply, for example a six-digit string, is taken as the OTP itself and handed to
                // the next screen.
                if (status.equals("0")) {
                    int toastType = DefaultValues2.ERROR_TOAST;
                    message = getResources().getString(R.string.regenerate_otp);
                } else if (status.equals("1")) {
                    int toastType = DefaultValues2.ERROR_TOAST;
                    message = getResources().getString(R.string.please_enter_valid_email_id);
                } else if (status.equals("2")) {
                    int toastType = DefaultValues2.ERROR_TOAST;
                    message = getResources().getString(R.string.please_enter_email_id);
                } else if (status.equals("3")) {
                    int toastType = DefaultValues2.ERROR_TOAST;
                    message = getResources().getString(R.string.company_email_id_not_found);
                } else {
                    intent = new Intent(CustomerEmailVerification.this, CustomerVerifyEmailOTP.class);
                    intent.putExtra("MobileNumber", mobileNumber);
                    intent.putExtra("EmailID", emailField.getText().toString().trim());
                    intent.putExtra("OTP", status);
                    intent.putExtra("ReferCode", referCode);
                    startActivity(intent);
                    // Removing this screen means Back from the OTP screen does not return to it.
                    // The return skips the toast below.
                    finish();
                    return;
                }
                AppUtils.showToast(CustomerEmailVerification.this, message);
            } else if (currentStep.compareTo(STEP_SEND_OTP) == 0) {
                // Code 2 moves on to the status check and code 1 shows "already exists". Any other
                // reply does nothing.
                if (status.equals(ResultCodes.CODE_2.toString())) {
                    currentStep = STEP_CHECK_EMAIL;
                    // The request carries an empty map, so this class sends no email or number
                    // with the check.
                    new ApiRequest(this, this, ApiUrls.CHECK_EMAIL_STATUS, new HashMap<String, String>(), this, true).execute();
                } else if (status.equals(ResultCodes.CODE_1.toString())) {
                    int toastType = DefaultValues2.ERROR_TOAST;
                    AppUtils.showToast(CustomerEmailVerification.this, getResources().getString(R.string.email_id_already_exists));
                }
            } else if(currentStep.compareTo(STEP_CHECK_EMAIL) == 0) {
                 try {
                    // A malformed reply or a missing email_verification key throws. The catch only
                    // prints it and leaves the user on this screen.
                    JSONObject jsonObject = new JSONObject(status);
                     String email_verification = jsonObject.getString("email_verification");
                     // Only "1" leads to the email OTP. Any other value opens Registration
                     // directly, without an OTP extra.
                     if(email_verification.equals("1")) {
                         sendEmailVerification();
                     } else {
                         intent = new Intent(CustomerEmailVerification.this, Registration.class);
                         intent.putExtra("MobileNumber", mobileNumber);
                         intent.putExtra("EmailID", emailField.getText().toString().trim());
                         intent.putExtra("ReferCode", referCode);
                         startActivity(intent);
                         finish();
                     }
                } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
         }
    }
}
