/*
 * Takes an email address and checks that it is not already registered. A registration setting then
 * decides whether an email OTP is sent or the user goes straight to member registration. The steps
 * chain through showStatus: onSendClick sends the check, a CODE_2 reply fetches registration
 * settings, and a setting of "1" calls sendEmailOtp, whose reply is either an error toast or the
 * OTP that opens the verification screen. requestType is set before every request so that
 * showStatus can tell which reply has arrived.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.StatusCallback;

import forms.FormUtils;

import in.thedreammoney.R;

import java.util.HashMap;

import org.json.JSONObject;

import ui.ViewUtils;

public class EmailVerification extends AppCompatActivity implements StatusCallback {

    public EditText emailInput;
    public Button sendButton;

    /**
     * Stays empty when the "MobileNumber" extra is missing, and is forwarded unchanged to
     * whichever screen comes next.
     */
    public String mobileNumber = "";

    public Integer requestType = 0;
    /**
     * REQUEST_CHECK_REGISTRATION is set only after the email check replies CODE_2, so a settings
     * reply is never handled before a successful check.
     */
    public final Integer REQUEST_SEND_OTP = 3, REQUEST_CHECK_EMAIL = 4, REQUEST_CHECK_REGISTRATION = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_verification);

        emailInput = (EditText) findViewById(R.id.txtEmailID);
        sendButton = (Button) findViewById(R.id.btnSend);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
        }

        // The label is set in code, so it replaces whatever text the layout gives the button.
        sendButton.setText(R.string.proceed);

        ViewUtils.applyClickEffect(sendButton);
    }

    @Override
    public final void showStatus(String message, boolean isError) {
        if (!isError) {
            if (requestType.compareTo(REQUEST_SEND_OTP) == 0) {
                // Replies "0" to "3" are error codes, each shown as a toast. Any other reply is
                // treated as the OTP itself and passed to VerifyEmailOTP along with the trimmed
                // email.
                if (message.equals("0")) {
                    AppUtils.showToast(EmailVerification.this, getResources().getString(R.string.regenerate_otp));
                } else if (message.equals("1")) {
                    AppUtils.showToast(EmailVerification.this, getResources().getString(R.string.please_enter_valid_email_id));
                } else if (message.equals("2")) {
                    AppUtils.showToast(EmailVerification.this, getResources().getString(R.string.please_enter_email_id));
                } else if (message.equals("3")) {
                    AppUtils.showToast(EmailVerification.this, getResources().getString(R.string.company_email_id_not_found));
                } else {
                    Intent intent = new Intent(EmailVerification.this, VerifyEmailOTP.class);
                    intent.putExtra("MobileNumber", mobileNumber);
                    intent.putExtra("EmailID", emailInput.getText().toString().trim());
                    intent.putExtra("OTP", message);
                    startActivity(intent);
                    finish();
                }
            } else if (requestType.compareTo(REQUEST_CHECK_EMAIL) == 0) {
                // CODE_2 lets the flow go on to the settings request, CODE_1 reports the address
                // as taken, and any other reply does nothing.
                if (message.equals(ResultCodes.CODE_2.toString())) {
                    requestType = REQUEST_CHECK_REGISTRATION;
                    ApiRequest apiRequest = new ApiRequest(EmailVerification.this, this, ApiUrls.GET_REGISTRATION_SETTINGS, new HashMap<String, String>(), EmailVerification.this, true);
                    apiRequest.execute();
                } else if (message.equals(ResultCodes.CODE_1.toString())) {
                    AppUtils.showToast(EmailVerification.this, getResources().getString(R.string.email_id_already_exists));
                }
            } else if (requestType.compareTo(REQUEST_CHECK_REGISTRATION) == 0) {
                try {
                    JSONObject res = new JSONObject(message);
                    String dt_email_verification = res.getString("dt_email_verification");
                    // Only the exact string "1" requires the OTP step; any other value opens
                    // registration directly. A reply that is not a JSON object, or lacks the key,
                    // is caught and leaves the user on this screen.
                    if (dt_email_verification.equals("1")) {
                        sendEmailOtp();
                    } else {
                        Intent intent = new Intent(EmailVerification.this, MemberRegistration.class);
                        intent.putExtra("MobileNumber", mobileNumber);
                        intent.putExtra("EmailID", emailInput.getText().toString().trim());
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void onSendClick(View view) {
        // The empty check runs first, so the format check only sees non-empty text. On either
        // failure the field shows the error and takes focus, and no request is sent.
        Boolean result = true;

        if (FormUtils.textEquals(emailInput, "")) {
            result = false;
            emailInput.setError(getResources().getString(R.string.please_enter_email_id));
            emailInput.requestFocus();
        } else if (!FormUtils.textEquals(emailInput, "") && !Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
            result = false;
            emailInput.setError(getResources().getString(R.string.please_enter_valid_email_id));
            emailInput.requestFocus();
        }

        if (result) {
            HashMap<String, String> fields = new HashMap<>();
            FormUtils.putEncryptedText(emailInput, fields, "email");

            requestType = REQUEST_CHECK_EMAIL;
            ApiRequest apiRequest = new ApiRequest(EmailVerification.this, this, ApiUrls.CHECK_EMAIL, fields, EmailVerification.this, true);
            apiRequest.execute();
        }
    }

    /**
     * Reads the email field again rather than a saved value, so the OTP goes to whatever the field
     * holds at this moment.
     */
    public final void sendEmailOtp() {
        HashMap<String, String> fields = new HashMap<>();
        FormUtils.putEncryptedText(emailInput, fields, "email");

        requestType = REQUEST_SEND_OTP;
        ApiRequest apiRequest = new ApiRequest(EmailVerification.this, this, ApiUrls.SEND_EMAIL_OTP, fields, EmailVerification.this, true);
        apiRequest.execute();
    }
}
