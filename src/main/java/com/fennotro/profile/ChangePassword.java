/*
 * Lets the user change their account password. A click checks the three fields and several rules
 * in a fixed order, then sends the old and new passwords encrypted to the change-password
 * endpoint. The reply arrives in showStatus, which shows a toast for each known result code. On
 * success it finishes the screen and logs the user out, so they must sign in with the new
 * password.
 */
package com.fennotro.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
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

public class ChangePassword extends AppCompatActivity implements StatusCallback {

    public TextInputEditText oldPasswordInput, newPasswordInput, confirmPasswordInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        oldPasswordInput = findViewById(R.id.txtExistingPassword);
        newPasswordInput = findViewById(R.id.txtNewPassword);
        confirmPasswordInput = findViewById(R.id.txtConfirmPassword);

        Button btnChangePassword = findViewById(R.id.btnChangePassword);
        ViewUtils.applyClickEffect(btnChangePassword);
    }

    /**
     * Stops at the first failed check. Empty fields are reported on the field itself with focus,
     * in the order old, new, confirm. A mismatch or reuse of the old password is shown only as a
     * toast, with no field error.
     */
    public void onChangePasswordClick(View v) {

        Boolean isValid = false;

        if (FormUtils.textEquals(oldPasswordInput, "")) {
            oldPasswordInput.setError(getResources().getString(R.string.please_enter_existing_password));
            oldPasswordInput.requestFocus();
        } else if (FormUtils.textEquals(newPasswordInput, "")) {
            newPasswordInput.setError(getResources().getString(R.string.please_enter_new_password));
            newPasswordInput.requestFocus();
        } else if (FormUtils.textEquals(confirmPasswordInput, "")) {
            confirmPasswordInput.setError(getResources().getString(R.string.please_enter_confirm_password));
            confirmPasswordInput.requestFocus();
        } else {
            // All three comparisons use trimmed text, so surrounding spaces never make two entries
            // differ.
            if (!newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
                AppUtils.showToast(ChangePassword.this, getResources().getString(R.string.new_password_and_confirm_password_do_not_match));
            } else if (newPasswordInput.getText().toString().trim().equals(oldPasswordInput.getText().toString().trim())) {
                AppUtils.showToast(ChangePassword.this, getResources().getString(R.string.same_password));
            } else {
                // The length rule runs only after the match and reuse checks pass. For example, a
                // new password "abc1234" (7 characters) is rejected, while "abc12345" (8
                // characters) passes.
                if (FormUtils.textLength(newPasswordInput) < 8) {
                    newPasswordInput.setError(getResources().getString(R.string.new_password_validation));
                    newPasswordInput.requestFocus();
                } else {
                    isValid = true;
                }
            }
        }

        if (isValid) {

            HashMap<String, String> params = new HashMap<>();
            FormUtils.putEncryptedText(oldPasswordInput, params, "old_password");
            // The new password is trimmed before encryption, so the stored value matches what the
            // checks above compared.
            params.put("new_password", AppUtils.encrypt(newPasswordInput.getText().toString().trim()));

            ApiRequest apiRequest = new ApiRequest(ChangePassword.this, ChangePassword.this, ApiUrls.CHANGE_PASSWORD, params, this, true);
            apiRequest.execute();
        }
    }

    @Override
    public final void showStatus(String result, boolean hasError) {
        // Errors and unlisted result codes leave the form as it is with no message. Only
        // PASSWORD_CHANGED closes the screen.
        if (!hasError) {
            if (result.equals(ResultCodes.INVALID_OLD_PASSWORD.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.invalid_old_password));
            } else if (result.equals(ResultCodes.PASSWORD_CHANGED.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.password_changed_successfully));
                finish();
                // Logging out after finish() forces a fresh sign-in, since the current session was
                // established with the old password.
                AppUtils.logout(ChangePassword.this);
            } else if (result.equals(ResultCodes.CUSTOMER_NOT_FOUND.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.customer_not_found));
            } else if (result.equals(ResultCodes.PASSWORD_NOT_CHANGED.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.unable_to_change_password));
            }
        }
    }
}
