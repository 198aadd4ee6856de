/*
 * Help menu with two tappable frames, recharge and bill payment. Each gets a HelpLinkClickListener
 * with its own index and the shared click effect; Up acts as back.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import in.thedreammoney.R;

import app.adapter.HelpLinkClickListener;

import ui.ViewUtils;

public class Help extends AppCompatActivity {
    public FrameLayout rechargeFrame, billPaymentFrame;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Action Bar
        getSupportActionBar().setTitle(R.string.help);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // Initialization
        rechargeFrame = findViewById(R.id.recharge_frame);
        billPaymentFrame = findViewById(R.id.bill_payment_frame);

        // Index 0 goes to the recharge frame and index 1 to the bill payment frame, so the order
        // of these calls ties each frame to its index.
        rechargeFrame.setOnClickListener(new HelpLinkClickListener(this, 0));
        billPaymentFrame.setOnClickListener(new HelpLinkClickListener(this, 1));
        ViewUtils.applyClickEffect(rechargeFrame, billPaymentFrame);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
