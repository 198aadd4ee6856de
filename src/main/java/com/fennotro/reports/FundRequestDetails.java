/*
 * Shows one fund request, whose fields all arrive as string extras on the launching Intent. If any
 * of the ten expected extras is missing, nothing is filled in and the layout's own text stays. The
 * Status extra is compared with the FundRequestStatus constants to choose the status colour and
 * label. Approved and rejected show ProcessDate under a matching date label, while processing and
 * failed hide the relativeLayout block and the separate view. A status that matches none of the
 * four leaves the status view and the date row as the layout set them.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.FundRequestStatus;

import in.thedreammoney.R;

public class FundRequestDetails extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request_details);

        getSupportActionBar().setTitle(R.string.fund_request);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        TextView amount = findViewById(R.id.tvAmount);
        TextView transactionNumber = findViewById(R.id.tvTransactionNumber);
        TextView fromBank = findViewById(R.id.tvFromBank);
        TextView toBank = findViewById(R.id.tvToBank);
        TextView status = findViewById(R.id.tvStatus);
        TextView requestDate = findViewById(R.id.tvRequestDate);
        TextView paymentMode = findViewById(R.id.tvPaymentMode);
        TextView paymentDate = findViewById(R.id.tvPaymentDate);
        TextView approvedDate = findViewById(R.id.tvApprovedDate);
        RelativeLayout relativeLayout = findViewById(R.id.relativeLayout);
        TextView remark = findViewById(R.id.tvRemark);
        TextView tvPaymentMode = findViewById(R.id.tvPaymentModeLabel);
        TextView tvPaymentDate = findViewById(R.id.tvPaymentDateLabel);
        TextView tvApprovedDate = findViewById(R.id.tvApprovedDateLabel);
        TextView tvRemark = findViewById(R.id.tvRemarkLabel);
        View view = findViewById(R.id.view);

        Intent intent = getIntent();
        // All ten keys must be present, ProcessDate included, even though only the approved and
        // rejected branches use it.
        if (intent.hasExtra("TransactionNumber") && intent.hasExtra("Amount") && intent.hasExtra("FromBank") && intent.hasExtra("ToBank") && intent.hasExtra("Status") && intent.hasExtra("RequestDate") && intent.hasExtra("PaymentMode") && intent.hasExtra("ProcessDate") && intent.hasExtra("Remark") && intent.hasExtra("PaymentDate")) {
            // The amount is shown exactly as received apart from the currency prefix, so any
            // formatting is up to the sender.
            amount.setText("\u20b9 " + intent.getStringExtra("Amount"));
            transactionNumber.setText("Tx. No. " + intent.getStringExtra("TransactionNumber"));
            fromBank.setText(intent.getStringExtra("FromBank"));
            toBank.setText(intent.getStringExtra("ToBank"));
            requestDate.setText(intent.getStringExtra("RequestDate"));
            paymentMode.setText(intent.getStringExtra("PaymentMode"));
            paymentDate.setText(intent.getStringExtra("PaymentDate"));
            remark.setText(intent.getStringExtra("Remark"));

            // The colon is added here in code, so the label resources hold the bare words.
            tvPaymentMode.setText(getResources().getString(R.string.payment_mode) + ":");
            tvPaymentDate.setText(getResources().getString(R.string.payment_date) + ":");
            tvRemark.setText(getResources().getString(R.string.remark) + ":");

            String pd = intent.getStringExtra("ProcessDate");
            // This is an exact string match against each constant's toString, so a difference in
            // case or spacing falls through every branch.
            if (intent.getStringExtra("Status").equals(FundRequestStatus.APPROVED.toString())) {
                status.setTextColor(getResources().getColor(R.color.green));
                status.setText(R.string.approved);
                // Approved and rejected share the same label and value views; only the label text
                // changes between approved date and rejected date.
                tvApprovedDate.setText(getResources().getString(R.string.approved_date) + ":");
                approvedDate.setText(pd);
            } else if (intent.getStringExtra("Status").equals(FundRequestStatus.REJECTED.toString())) {
                status.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                status.setText(R.string.rejected);
                tvApprovedDate.setText(getResources().getString(R.string.rejected_date) + ":");
                approvedDate.setText(pd);
            } else if (intent.getStringExtra("Status").equals(FundRequestStatus.PROCESSING.toString())) {
                status.setTextColor(getResources().getColor(R.color.yellow));
                status.setText(R.string.processing);
                // GONE both hides the block and the extra view and frees their space in the
                // layout.
                relativeLayout.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            } else if (intent.getStringExtra("Status").equals(FundRequestStatus.FAILED.toString())) {
                status.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                status.setText(R.string.failed);
                relativeLayout.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The Up arrow in the action bar acts like the back button.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
