/*
 * Sets up the language picker: it inflates the layout, titles the action bar, keeps the English,
 * Hindi and Marathi radio buttons in public fields, and passes the save button's clicks to a
 * ScreenClickHandler built with this activity and 1. Nothing in this class reads which button is
 * checked.
 */
package com.fennotro;

import android.os.Bundle;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenClickHandler;

import in.thedreammoney.R;

public class ChooseLanguage extends AppCompatActivity {
    public RadioButton englishButton, hindiButton, marathiButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);
        getSupportActionBar().setTitle(R.string.select_language);


        englishButton = findViewById(R.id.rbEnglish);
        hindiButton = findViewById(R.id.rbHindi);
        marathiButton = findViewById(R.id.rbMarathi);

        Button saveButton = findViewById(R.id.btnSave);
        saveButton.setOnClickListener(
                new ScreenClickHandler(this, 1));
    }
}
