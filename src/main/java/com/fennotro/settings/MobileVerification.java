/*
 * Checks a mobile number and terms consent, then asks the server to send an OTP to that number.
 * onSendClick validates the input and sets pendingRequest before the request goes out. showStatus
 * acts only on that request's result: on CODE_2 it opens VerifyFirebaseMobileOTP with the number,
 * and on CODE_1 it shows the already-exists toast.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenClickHandler;
import androidx.appcompat.widget.ApiRequest;

import com.google.android.material.textfield.TextInputEditText;

import forms.FormUtils;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.HashMap;

import ui.ViewUtils;

public class MobileVerification extends AppCompatActivity implements StatusCallback {

    public TextInputEditText mobileNumberInput;
    public Button sendButton;
    public CheckBox termsCheckBox;

    /**
     * Starts at 0, so a result arriving before onSendClick has sent anything matches no branch.
     */
    public Integer pendingRequest = 0;
    public final Integer otpRequest = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);

        mobileNumberInput = findViewById(R.id.txtMobileNumber);
        sendButton = findViewById(R.id.btnSend);

        termsCheckBox = findViewById(R.id.cbTerms);
        // Makes the "Terms and Conditions" phrase in the checkbox label clickable through a
        // ScreenClickHandler built with this activity.
        AppUtils.linkifyCheckBox(termsCheckBox, new Pair[] { new Pair<>("Terms and Conditions", new ScreenClickHandler(this, 21)) });

        ViewUtils.applyClickEffect(sendButton);
    }

    /**
     * The checks run in order: empty, then exactly 10 characters plus AppUtils.isValidMobile, then
     * the terms checkbox. The first failure wins, and nothing is sent.
     */
    public void onSendClick(View view) {

        Boolean isValid = true;

        if(FormUtils.textEquals(mobileNumberInput, "")) {
            isValid = false;
            mobileNumberInput.setError(getResources().getString(R.string.please_enter_mobile_number));
            mobileNumberInput.requestFocus();
        }
        else if(FormUtils.textLength(mobileNumberInput) != 10 ||
                !AppUtils.isValidMobile(mobileNumberInput.getText().toString().trim())) {

            isValid = false;
            mobileNumberInput.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
            mobileNumberInput.requestFocus();
        }
        else if (!termsCheckBox.isChecked()) {

            isValid = false;
            AppUtils.showToast(this, getResources().getString(R.string.please_check_terms_and_conditions));
        }

        if(isValid) {
            HashMap<String, String> user_data = new HashMap<String, String>();
            FormUtils.putEncryptedText(mobileNumberInput, user_data, "mobile");

            // Set before execute so that showStatus treats the response as the OTP result.
            pendingRequest = otpRequest;
            new ApiRequest(this, this, ApiUrls.SEND_OTP_URL, user_data, this, Boolean.TRUE).execute();
        }
    }

    @Override
    public void showStatus(String result, boolean hasError) {

        if (!hasError) {
            if (pendingRequest.compareTo(otpRequest) == 0) {

                // The number is passed under "MobileNumber", the same key MemberRegistration reads
                // to prefill and lock its field. Calling finish removes this screen from the back
                // stack.
                if (result.equals(ResultCodes.CODE_2.toString())) {
                    Intent i = new Intent(MobileVerification.this, VerifyFirebaseMobileOTP.class);
                    i.putExtra("MobileNumber", mobileNumberInput.getText().toString().trim());
                    startActivity(i);
                    finish();
                } else if (result.equals(ResultCodes.CODE_1.toString())) {
                    AppUtils.showToast(this, getResources().getString(R.string.mobile_number_already_exists));
                }
            }
        }
    }
}
