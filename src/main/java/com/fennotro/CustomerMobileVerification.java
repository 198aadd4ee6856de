/*
 * First signup screen: it takes a 10-digit mobile number, posts it encrypted to SEND_MOBILE_OTP
 * and, on code 2, opens CustomerVerifyMobileOTP with the trimmed number and referCode. On creation
 * it finishes at once if login_pref holds both username and password, or if google_login_pref
 * holds both email and pass. Otherwise it asks Firebase Dynamic Links for the link in the launch
 * intent, with ActionHandler(24) on success and OtpCompleteHandler(26) on failure. referCode is
 * forwarded with whatever value it holds when the reply arrives.
 */
package com.fennotro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import handlers.OtpCompleteHandler;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import forms.FormUtils;

import app.util.ApiUrls;
import app.util.ActionHandler;
import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.StatusCallback;
import app.util.DefaultValues2;

import in.thedreammoney.R;

import java.util.HashMap;

import ui.ViewUtils;

public class CustomerMobileVerification extends AppCompatActivity implements StatusCallback {

    public Button sendButton;
    public EditText mobileField;
    /**
     * Stays 0 until a send starts, so showStatus ignores replies that come before it.
     */
    public Integer currentStep = 0;
    public final Integer STEP_OTP_SENT = 2;
    public String referCode = "";
    public LinearLayout referLayout;
    public TextView referMessage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_mobile_verification);

        mobileField = findViewById(R.id.txtMobileNumber);
        sendButton = findViewById(R.id.btnSend);

        referLayout = findViewById(R.id.refer_layout);
        referMessage = findViewById(R.id.tvReferMessage);

        SharedPreferences preferences = getSharedPreferences("login_pref", Context.MODE_PRIVATE);
        SharedPreferences providerPrefs = getSharedPreferences("google_login_pref", Context.MODE_PRIVATE);

        // A saved login in either store ends the screen. Only when both stores are incomplete is
        // the dynamic link looked up.
        if ((!preferences.contains("username")) || (!preferences.contains("password"))) {

            if ((!providerPrefs.contains("email")) || (!providerPrefs.contains("pass"))) {

                try {
                    FirebaseDynamicLinks mDynamicLinks = FirebaseDynamicLinks.getInstance();

                    // The link is read from the intent that launched this activity. Both listeners
                    // are bound to this activity, so they are dropped when it is destroyed.
                    mDynamicLinks.getDynamicLink(getIntent())
                            .addOnSuccessListener(this, new ActionHandler(this, 24))
                            .addOnFailureListener(this, new OtpCompleteHandler(this, 26));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // finish() does not return from onCreate, so the click effect below is still
                // applied.
                finish();
            }
        }
        else {
            finish();
        }

        ViewUtils.applyClickEffect(sendButton);
    }

    public void onSendClick(View view) {
        Boolean status = true;
        if (FormUtils.textEquals(mobileField, "")) {
            status = false;
            mobileField.setError(getResources().getString(R.string.please_enter_mobile_number));
            mobileField.requestFocus();
        } else {
            // The trimmed text must be exactly 10 characters and also pass AppUtils.isValidMobile.
            // A 9-digit or 11-digit entry fails before isValidMobile is called.
            if (!(mobileField.getText().toString().trim().length() == 10 && AppUtils.isValidMobile(mobileField.getText().toString().trim()))) {
                status = false;
                mobileField.setError(getResources().getString(R.string.please_enter_valid_mobile_number));
                mobileField.requestFocus();
            }
        }

        if (status) {
            HashMap<String, String> map = new HashMap<String, String>();
            // The server receives the number under the key "mobile", encrypted by FormUtils.
            FormUtils.putEncryptedText(mobileField, map, "mobile");
            currentStep = STEP_OTP_SENT;
            new ApiRequest(this, this, ApiUrls.SEND_MOBILE_OTP, map, this, true).execute();
        }
    }

    @Override
    public final void showStatus(String status, boolean isConnectionError) {
        if (!isConnectionError) {
            if (currentStep.compareTo(STEP_OTP_SENT) == 0) {
                // Code 2 moves on to the OTP screen and closes this one. Code 1 shows "already
                // exists". Other replies and connection errors do nothing.
                if (status.equals(ResultCodes.CODE_2.toString())) {
                    Intent intent = new Intent(CustomerMobileVerification.this, CustomerVerifyMobileOTP.class);
                    intent.putExtra("MobileNumber", mobileField.getText().toString().trim());
                    intent.putExtra("ReferCode", referCode);
                    startActivity(intent);
                    finish();
                } else if (status.equals(ResultCodes.CODE_1.toString())) {
                    int toastType = DefaultValues2.ERROR_TOAST;
                    AppUtils.showToast(CustomerMobileVerification.this, getResources().getString(R.string.mobile_number_already_exists));
                }
            }
        }
    }
}
