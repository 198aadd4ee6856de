/*
 * Bill payment help menu: electricity and insurance frames each get a BillPaymentHelpClickListener
 * with index 0 or 1, and a help text is shown below them. Up acts as back.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.thedreammoney.R;

import app.adapter.BillPaymentHelpClickListener;

import ui.ViewUtils;

public class HelpBillPayment extends AppCompatActivity {
    public FrameLayout electricityFrame, insuranceFrame;
    public TextView helpText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_bill_payment);

        // Action Bar
        getSupportActionBar().setTitle(R.string.bill_payment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // Initialization
        electricityFrame = findViewById(R.id.electricity_frame);
        insuranceFrame = findViewById(R.id.insurance_frame);
        helpText = findViewById(R.id.tvHelp);

        electricityFrame.setOnClickListener(new BillPaymentHelpClickListener(this, 0));
        insuranceFrame.setOnClickListener(new BillPaymentHelpClickListener(this, 1));

        // The help string is passed to setText as a plain String. Unlike HelpDetails, no
        // Html.fromHtml parsing is applied here.
        String htmlText = getResources().getString(R.string.help_str);

        helpText.setText(htmlText);
        ui.ViewUtils.applyClickEffect(electricityFrame, insuranceFrame);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
