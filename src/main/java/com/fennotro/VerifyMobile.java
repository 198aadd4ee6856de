/*
 * Asks for an existing account's mobile number and checks it with the server before moving on to
 * VerifyOTP. onSendClick validates a 10-digit number and posts it encrypted to the same check
 * endpoint UserRegistration uses, but it reads the reply the other way round. showStatus shows a
 * toast when no account holds the number. When the number is registered, it opens VerifyOTP with
 * the number and closes this screen.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import forms.FormUtils;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.HashMap;

import ui.ViewUtils;

public class VerifyMobile extends AppCompatActivity implements StatusCallback {

    public EditText mobileNumberInput;

    /**
     * 0 means no request is pending, so showStatus ignores replies until onSendClick tags the
     * check request with 2.
     */
    public Integer pendingRequest = 0;
    public final Integer checkRequest = 2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_mobile);

        mobileNumberInput = (EditText) findViewById(R.id.txtMobileNumber);

        Button sendButton = (Button) findViewById(R.id.btnSend);

        ViewUtils.applyClickEffect(sendButton);
    }

    /**
     * The number is checked after trimming. For example, "98765 43210" has an inner space, so its
     * length is 11 and it gets the valid-number error.
     */
    public void onSendClick(View v) {
        Boolean isValid = false;
        if (FormUtils.textEquals(mobileNumberInput, "")) {
            isValid = false;
            mobileNumberInput.setError(getResources().getString(R.string.please_enter_mobile_number));
            mobileNumberInput.requestFocus();
        } else if (mobileNumberInput.getText().toString().trim().length() != 10 || !AppUtils.isValidMobile(mobileNumberInput.getText().toString().trim())) {
            isValid = false;
            mobileNumberInput.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            mobileNumberInput.requestFocus();
        } else {
            isValid = true;
        }

        if (isValid) {
            HashMap<String, String> postData = new HashMap<>();
            FormUtils.putEncryptedText(mobileNumberInput, postData, "mobile");
            // The tag is set before the request runs so the reply is read as a mobile check.
            pendingRequest = checkRequest;
            new ApiRequest(VerifyMobile.this, VerifyMobile.this, ApiUrls.checkMobile, postData, VerifyMobile.this, true).execute();
        }
    }

    @Override
    public final void showStatus(String result, boolean isError) {
        if (!isError) {
            if (pendingRequest.compareTo(checkRequest) == 0) {
                if (result.equals(ResultCodes.CODE_2.toString())) {
                    AppUtils.showToast(VerifyMobile.this, getResources().getString(R.string.no_account_registered_with_this_mobile_number));
                } else if (result.equals(ResultCodes.CODE_1.toString())) {
                    // CODE_1 means the number is registered. finish() removes this screen, so back
                    // from VerifyOTP does not return here.
                    Intent verifyOTPActivity = new Intent(VerifyMobile.this, VerifyOTP.class);
                    verifyOTPActivity.putExtra("MobileNumber", mobileNumberInput.getText().toString().trim());
                    startActivity(verifyOTPActivity);
                    finish();
                }
            }
        }
    }
}
