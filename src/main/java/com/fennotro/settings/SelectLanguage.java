/*
 * Lets the user pick English, Hindi or Marathi and saves the choice through
 * AppUtils.setSelectedLanguage. On open, the radio matching the stored language_code is checked.
 * On save, the app restarts at MainActivity only when a code was already stored and the new choice
 * differs from it; otherwise the screen just closes.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import com.fennotro.MainActivity;

import in.thedreammoney.R;

public class SelectLanguage extends AppCompatActivity {

    public RadioButton englishRadio, hindiRadio, marathiRadio;
    public Button saveButton;
    /**
     * Keeps its initial value until a stored code is read or a radio is found checked on save.
     */
    public String selectedLanguage = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_language);

        getSupportActionBar().setTitle(R.string.change_language);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        englishRadio = findViewById(R.id.rbEnglish);
        hindiRadio = findViewById(R.id.rbHindi);
        marathiRadio = findViewById(R.id.rbMarathi);
        saveButton = findViewById(R.id.btnSave);

        SharedPreferences settings = getSharedPreferences("language_pref", MODE_PRIVATE);
        if (settings.contains("language_code")) {
            // A stored code other than en, hi or mr leaves every radio unchecked.
            selectedLanguage = settings.getString("language_code", "en");
            if (selectedLanguage.equals("en"))
                englishRadio.setChecked(true);
            else if (selectedLanguage.equals("hi"))
                hindiRadio.setChecked(true);
            else if (selectedLanguage.equals("mr"))
                marathiRadio.setChecked(true);
        }

        saveButton.setOnClickListener(view -> {
            // If no radio is checked, selectedLanguage keeps whatever value it already had and
            // that value is saved.
            if (englishRadio.isChecked())
                selectedLanguage = "en";
            else if (hindiRadio.isChecked())
                selectedLanguage = "hi";
            else if (marathiRadio.isChecked())
                selectedLanguage = "mr";

            // The stored state is read before setSelectedLanguage runs, so the comparison is
            // against the earlier choice. For example, with "en" stored and Hindi chosen, "hi"
            // differs from "en", so the task is cleared and MainActivity is restarted.
            boolean hasStoredLang = settings.contains("language_code");
            String storedLang = settings.getString("language_code", "en");
            AppUtils.setSelectedLanguage(this, selectedLanguage);

            if (hasStoredLang) {
                if (!selectedLanguage.equals(storedLang)) {
                    finishAffinity();
                    Intent intent = new Intent(SelectLanguage.this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else
                    finish();
            } else
                finish();
        });
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
