/*
 * Shows five on/off preferences, each read from its own SharedPreferences file and key. Each
 * switch gets a SwitchChangeListener that receives the same preferences object plus an index from
 * 0 to 4 naming the setting. A key that has never been written shows as on. The cards for the
 * three PIN switches and for language change are hidden here, though their switches are still
 * loaded and wired.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import in.thedreammoney.R;

import app.adapter.SwitchChangeListener;

public class AppSettings extends AppCompatActivity {

    public Switch imageSwitch, fingerprintSwitch, pinSwitch, iftPinSwitch, loginPinSwitch;
    public CardView pinCard, iftPinCard, languageCard, loginPinCard;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);

        getSupportActionBar().setTitle(R.string.app_settings);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imageSwitch = findViewById(R.id.switchImage);
        fingerprintSwitch = findViewById(R.id.switchFingerprint);
        pinCard = findViewById(R.id.cvValidatePIN);
        pinSwitch = findViewById(R.id.switchPIN);
        iftPinCard = findViewById(R.id.cvIFTValidatePIN);
        iftPinSwitch = findViewById(R.id.switchIFTValidatePIN);
        languageCard = findViewById(R.id.cvChangeLanguage);
        loginPinCard = findViewById(R.id.cvLoginPIN);
        loginPinSwitch = findViewById(R.id.switchLoginPIN);
        CardView fingerprintCard = findViewById(R.id.cvFingerprint);

        // Hidden cards keep their switches set up below, so making a card visible shows the stored
        // value without further work.
        pinCard.setVisibility(View.GONE);
        iftPinCard.setVisibility(View.GONE);
        languageCard.setVisibility(View.GONE);
        loginPinCard.setVisibility(View.GONE);

        SharedPreferences imagePref = getSharedPreferences("image_pref", MODE_PRIVATE);
        // The false passed to getBoolean is never used, because the key is checked first; an
        // absent key means checked.
        if(imagePref.contains("show_image")) {
            boolean isShowImage = imagePref.getBoolean("show_image", false);
            imageSwitch.setChecked(isShowImage);
        } else {
            imageSwitch.setChecked(true);
        }

        SharedPreferences fingerprintPref = getSharedPreferences("fingerprint_pref", MODE_PRIVATE);
        if(fingerprintPref.contains("login_using_fingerprint")) {
            boolean is_login_using_fingerprint = fingerprintPref.getBoolean("login_using_fingerprint", false);
            fingerprintSwitch.setChecked(is_login_using_fingerprint);
        } else {
            fingerprintSwitch.setChecked(true);
        }

        SharedPreferences validatePinPref = getSharedPreferences("pin_pref", MODE_PRIVATE);
        if(validatePinPref.contains("validate_pin")) {
            boolean is_validate_pin = validatePinPref.getBoolean("validate_pin", false);
            pinSwitch.setChecked(is_validate_pin);
        } else {
            pinSwitch.setChecked(true);
        }

        SharedPreferences iftValidatePinPref = getSharedPreferences("ift_pin_pref", MODE_PRIVATE);
        if(iftValidatePinPref.contains("ift_pin")) {
            boolean is_ift_pin = iftValidatePinPref.getBoolean("ift_pin", false);
            iftPinSwitch.setChecked(is_ift_pin);
        } else {
            iftPinSwitch.setChecked(true);
        }

        SharedPreferences loginPinPref = getSharedPreferences("login_pin_pref", MODE_PRIVATE);
        if(loginPinPref.contains("login_pin")) {
            boolean is_login_pin = loginPinPref.getBoolean("login_pin", false);
            loginPinSwitch.setChecked(is_login_pin);
        } else {
            loginPinSwitch.setChecked(true);
        }

        // Listeners are attached only after every switch has been set from storage, so the
        // setChecked calls above do not fire them and nothing is written back while loading.
        imageSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, imagePref, 0));
        fingerprintSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, fingerprintPref, 1));
        pinSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, validatePinPref, 2));
        iftPinSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, iftValidatePinPref, 3));
        loginPinSwitch.setOnCheckedChangeListener(new SwitchChangeListener(this, loginPinPref, 4));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Starts the SelectLanguage screen on top of this one, without waiting for a result.
     */
    public void onChangeLanguageClick(View view) {
        startActivity(new Intent(this, SelectLanguage.class));
    }
}
