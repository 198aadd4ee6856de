/*
 * Takes the "MobileNumber" and "ReferCode" extras and, when Next is pressed, passes both on to
 * CustomerEmailVerification and closes itself.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import in.thedreammoney.R;

import ui.ViewUtils;

public class MobileNumberVerified extends AppCompatActivity {
    /**
     * Both start as ""; they are replaced only when both extras are present.
     */
    public String mobileNumber = "", referCode ="";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number_verified);

        Button btnNext = findViewById(R.id.btnNext);
        ViewUtils.applyClickEffect(btnNext);

        Intent intent = getIntent();
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("ReferCode")) {
            mobileNumber = intent.getStringExtra("MobileNumber");
            referCode = intent.getStringExtra("ReferCode");
        }
    }

    /**
     * The public signature with a single View parameter fits an android:onClick handler. finish
     * takes this screen out of the back stack.
     */
    public void onNextClick(View view) {
        Intent intent = new Intent(this, CustomerEmailVerification.class);
        intent.putExtra("MobileNumber", mobileNumber);
        intent.putExtra("ReferCode", referCode);
        startActivity(intent);
        finish();
    }
}
