/*
 * Lets a user choose a new password for the mobile number passed in the launching intent.
 * onSetPasswordClick validates both fields and posts the encrypted number and password, and the
 * reply comes back through showStatus. On success, any saved credentials cause a full logout, so
 * the old password is no longer used.
 */
package com.fennotro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import forms.FormUtils;

import in.thedreammoney.R;

import java.util.HashMap;

import ui.ViewUtils;

public class ForgotPassword extends AppCompatActivity implements StatusCallback {

    public EditText newPasswordField, confirmPasswordField;
    public Button setPasswordButton;

    /**
     * Stays empty unless the intent carries a MobileNumber extra. It is sent in encrypted form
     * either way.
     */
    public String mobileNumber = "";

    public void onSetPasswordClick(View view) {
        Boolean cancel = false;
        EditText focusView = null;

        // Checks run in order and stop at the first failure: new password empty, confirm empty,
        // mismatch, then length. Only the mismatch case has no field to focus, so it shows a toast
        // instead.
        if (FormUtils.textEquals(newPasswordField, "")) {
            cancel = true;
            focusView = newPasswordField;
            focusView.setError(getResources().getString(R.string.please_enter_new_password));
        } else if (FormUtils.textEquals(confirmPasswordField, "")) {
            cancel = true;
            focusView = confirmPasswordField;
            focusView.setError(getResources().getString(R.string.please_enter_confirm_password));
        } else if (!newPasswordField.getText().toString().trim().equals(confirmPasswordField.getText().toString().trim())) {
            cancel = true;
            AppUtils.showToast(this, getResources().getString(R.string.new_password_and_confirm_password_do_not_match));
        } else if (newPasswordField.getText().toString().trim().length() < 8) {
            cancel = true;
            focusView = newPasswordField;
            focusView.setError(getResources().getString(R.string.new_password_validation));
        }

        if (cancel) {
            if (focusView != null) {
                focusView.requestFocus();
            }
        } else {
            HashMap<String, String> postData = new HashMap<>();
            postData.put("mobile_number", AppUtils.encrypt(mobileNumber));
            // The trimmed value is posted, which is the same text the checks above validated.
            postData.put("new_password", AppUtils.encrypt(newPasswordField.getText().toString().trim()));
            new ApiRequest(this, this,
                    ApiUrls.forgotPasswordUrl, postData, this, true).execute();
        }
    }

    @Override
    public final void showStatus(String message, boolean isError) {
        if (!isError) {
            if (message.equals("1")) {
                AppUtils.showToast(this, getResources().getString(R.string.password_set_successfully));

                SharedPreferences loginPref = getSharedPreferences("login_pref", Context.MODE_PRIVATE);
                SharedPreferences googleLoginPref = getSharedPreferences("google_login_pref", Context.MODE_PRIVATE);
                // A saved pair of username and password in login_pref, or of email and pass in
                // google_login_pref, counts as stored credentials, and triggers a logout after the
                // reset.
                if ((loginPref.contains("username") && loginPref.contains("password")) ||
                        (googleLoginPref.contains("email") && googleLoginPref.contains("pass"))) {
                    AppUtils.logout(this);
                } else {
                    finish();
                }
            } else if (message.equals("2")) {
                // Replies other than "1" or "2", and error replies, are ignored and the form stays
                // open.
                AppUtils.showToast(this, getResources().getString(R.string.unable_to_set_password));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        newPasswordField = findViewById(R.id.txtNewPassword);
        confirmPasswordField = findViewById(R.id.txtConfirmPassword);
        setPasswordButton = findViewById(R.id.btnSetPassword);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
        }

        ViewUtils.applyClickEffect(setPasswordButton);
    }
}
