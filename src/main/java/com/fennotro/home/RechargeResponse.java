/*
 * Shows the outcome of a recharge, all taken from intent extras: operator and service images and
 * names, the number, the amount, the transaction id, the operator reference and the message. The
 * status extra picks one of four looks, and each look applies a single colour to the status text,
 * the background strip and the tinted icon. Nothing is filled in unless all ten extras are
 * present.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.FilterCodes;

import in.thedreammoney.R;

public class RechargeResponse extends AppCompatActivity {

    /**
     * Coloured to match the status together with the status text and icon.
     */
    public View statusBackground;
    public ImageView operatorImage, statusIcon, serviceImage;
    public TextView operatorNameText, numberText, amountText, transactionIdText, messageText, statusText, serviceText, operatorReferenceText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_response);

        statusBackground = findViewById(R.id.view);
        statusIcon = findViewById(R.id.ivStatus);
        operatorImage = findViewById(R.id.ivOperator);
        operatorNameText = findViewById(R.id.tvOperator);
        numberText = findViewById(R.id.tvNumber);
        amountText = findViewById(R.id.tvAmount);
        transactionIdText = findViewById(R.id.tvTransactionID);
        statusText = findViewById(R.id.tvStatus);
        serviceImage = findViewById(R.id.ivServiceImage);
        serviceText = findViewById(R.id.tvService);
        operatorReferenceText = findViewById(R.id.tvOperatorReference);
        messageText = findViewById(R.id.tvMessage);

        Intent intent = getIntent();

        // Every one of the ten keys is needed; if any one is missing, the whole screen stays at
        // its layout defaults.
        if (intent.hasExtra("status") &&
                intent.hasExtra("operator_image") &&
                intent.hasExtra("operator") &&
                intent.hasExtra("number") &&
                intent.hasExtra("amount") &&
                intent.hasExtra("txn_id") &&
                intent.hasExtra("service_image") &&
                intent.hasExtra("service") &&
                intent.hasExtra("op_ref") &&
                intent.hasExtra("message")) {
                // Each image URL is built by appending the extra's value to the operator or
                // service image base.
                AppUtils.loadImage(this, operatorImage, ApiUrls.OPERATOR_IMAGE_URL + intent.getStringExtra("operator_image"));
                AppUtils.loadImage(this, serviceImage, ApiUrls.SERVICE_IMAGE_URL + intent.getStringExtra("service_image"));
                operatorNameText.setText(intent.getStringExtra("operator"));
                numberText.setText(intent.getStringExtra("number"));
                amountText.setText(intent.getStringExtra("amount"));
                transactionIdText.setText(intent.getStringExtra("txn_id"));
                serviceText.setText(intent.getStringExtra("service"));
                operatorReferenceText.setText(intent.getStringExtra("op_ref"));
                messageText.setText(intent.getStringExtra("message"));

                // The status string is compared with each FilterCodes value's toString form; any
                // value that matches none of them falls to the gray unknown case.
                String status = intent.getStringExtra("status");
                // CODE_1 shows success in green with a check icon.
                if (status.equals(FilterCodes.CODE_1.toString())) {
                    // One colour is reused for the text, the background and the icon tint, so the
                    // three always agree.
                    int color = ContextCompat.getColor(this, R.color.green);
                    statusText.setTextColor(color);
                    statusText.setText(R.string.success);
                    statusBackground.setBackgroundColor(color);
                    statusIcon.setColorFilter(color);
                    statusIcon.setImageResource(R.drawable.ic_check);
                } else if (status.equals(FilterCodes.CODE_2.toString())) {
                    int color = ContextCompat.getColor(this, android.R.color.holo_red_dark);
                    statusText.setTextColor(color);
                    statusText.setText(R.string.failed);
                    statusBackground.setBackgroundColor(color);
                    statusIcon.setColorFilter(color);
                    statusIcon.setImageResource(R.drawable.ic_baseline_cancel_24);
                } else if (status.equals(FilterCodes.CODE_3.toString())) {
                    int color = ContextCompat.getColor(this, R.color.yellow);
                    statusText.setTextColor(color);
                    statusText.setText(R.string.pending);
                    statusBackground.setBackgroundColor(color);
                    statusIcon.setColorFilter(color);
                    statusIcon.setImageResource(R.drawable.ic_baseline_access_time_24);
                } else {
                    int color = ContextCompat.getColor(this, R.color.gray);
                    statusText.setTextColor(color);
                    statusText.setText(R.string.unknown);
                    statusBackground.setBackgroundColor(color);
                    statusIcon.setColorFilter(color);
                    statusIcon.setImageResource(R.drawable.ic_baseline_error_24);
                }
        }
    }
}
