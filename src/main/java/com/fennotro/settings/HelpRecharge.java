/*
 * Recharge help menu. The prepaid, postpaid, DTH and landline frames each get a
 * RechargeHelpClickListener with indices 0 to 3 in that order, plus the shared click effect. Up
 * acts as back.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import in.thedreammoney.R;

import app.adapter.RechargeHelpClickListener;

import ui.ViewUtils;

public class HelpRecharge extends AppCompatActivity {
    public FrameLayout prepaidFrame, postpaidFrame, dthFrame, landlineFrame;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_recharge);

        // Action Bar
        getSupportActionBar().setTitle(R.string.recharge);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // Initialization
        prepaidFrame = findViewById(R.id.prepaid_frame);
        postpaidFrame = findViewById(R.id.postpaid_frame);
        dthFrame = findViewById(R.id.dth_frame);
        landlineFrame = findViewById(R.id.landline_frame);

        // Each frame's index is set only by which of these calls it appears in, so reordering them
        // changes which topic each frame opens.
        prepaidFrame.setOnClickListener(new RechargeHelpClickListener(this, 0));
        postpaidFrame.setOnClickListener(new RechargeHelpClickListener(this, 1));
        dthFrame.setOnClickListener(new RechargeHelpClickListener(this, 2));
        landlineFrame.setOnClickListener(new RechargeHelpClickListener(this, 3));
        ViewUtils.applyClickEffect(prepaidFrame, postpaidFrame, dthFrame, landlineFrame);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
