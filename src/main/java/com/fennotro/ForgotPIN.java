/*
 * Shows the forgot-PIN screen, whose continue button is handled by a ScreenClickHandler. The reply
 * to its request arrives in showStatus, which shows an SMS-sent toast and leaves on CODE_1, shows
 * a failure toast on CODE_2, and ignores errors and any other codes.
 */
package com.fennotro;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenClickHandler;

import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.StatusCallback;

import in.thedreammoney.R;

public class ForgotPIN extends AppCompatActivity implements StatusCallback {

    @Override
    public final void showStatus(String message, boolean isError) {
        if (!isError) {
            if (message.equals(ResultCodes.CODE_1.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.sms_sent));
                // Going back returns to the screen underneath, usually EnterPIN, once the SMS has
                // been sent.
                onBackPressed();
            } else if (message.equals(ResultCodes.CODE_2.toString())) {
                AppUtils.showToast(this, getResources().getString(R.string.failed_to_send_sms));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_pin);

        Button buttonContinue = findViewById(R.id.btnContinue);

        buttonContinue.setOnClickListener(new ScreenClickHandler(this, 2));
    }
}
