/*
 * Lets the user change their PIN. A click checks the two fields locally, then sends both PINs
 * encrypted to the change-PIN endpoint. The request reports back through showStatus, which maps
 * the server's result code to a toast and closes the screen only on success. The request is sent
 * only after every check passes.
 */
package com.fennotro.profile;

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

public class ChangePIN extends AppCompatActivity implements StatusCallback {

    public EditText oldPinInput, newPinInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);

        oldPinInput = findViewById(R.id.txtExistingPIN);
        newPinInput = findViewById(R.id.txtNewPIN);

        Button btnChangePIN = findViewById(R.id.btnChangePIN);
        ViewUtils.applyClickEffect(btnChangePIN);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button, so leaving through the toolbar follows the
        // same path as a hardware back press.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Takes a View so it can serve as a click handler. Checks run in order and stop at the first
     * failure: an empty existing PIN, then an empty new PIN, then identical PINs. Only the first
     * failing field shows an error and takes focus.
     */
    public void onChangePINClick(View v) {

        Boolean isValid = false;

        if (FormUtils.textEquals(oldPinInput, "")) {
            oldPinInput.setError(getResources().getString(R.string.please_enter_existing_PIN));
            oldPinInput.requestFocus();
        } else if (FormUtils.textEquals(newPinInput, "")) {
            newPinInput.setError(getResources().getString(R.string.please_enter_new_PIN));
            newPinInput.requestFocus();
        } else {
            String oldPIN = oldPinInput.getText().toString().trim();
            String newPIN = newPinInput.getText().toString().trim();
            // The comparison uses trimmed text, so "1234" and " 1234 " count as the same PIN and
            // are rejected.
            if (oldPIN.equals(newPIN)) {
                newPinInput.setError(getResources().getString(R.string.old_and_new_security_access_pin_cannot_be_same));
                newPinInput.requestFocus();
            } else {
                isValid = true;
            }
        }
        if (isValid) {
            HashMap<String, String> params = new HashMap<>();
            // Both PINs leave the device only in encrypted form. The new PIN is trimmed before
            // encryption, matching the value compared above.
            FormUtils.putEncryptedText(oldPinInput, params, "old_pin");
            params.put("new_pin", AppUtils.encrypt(newPinInput.getText().toString().trim()));

            ApiRequest apiRequest = new ApiRequest(ChangePIN.this, ChangePIN.this, ApiUrls.CHANGE_PIN, params, this, true);
            apiRequest.execute();
        }
    }

    @Override
    public final void showStatus(String result, boolean hasError) {
        // Responses flagged as errors, and result codes other than the three listed, produce no
        // message here. The screen stays open in those cases and the user can retry.
        if (!hasError) {
            if (result.equals(ResultCodes.PIN_CHANGED.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.PIN_changed_successfully));
                finish();
            } else if (result.equals(ResultCodes.PIN_NOT_CHANGED.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.failed_to_change_security_access_pin));
            } else if (result.equals(ResultCodes.INVALID_OLD_PIN.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.invalid_old_PIN));
            }
        }
    }
}
