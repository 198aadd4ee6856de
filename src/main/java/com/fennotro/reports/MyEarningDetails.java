/*
 * Shows one earning row in detail from the Intent extras it was started with, without fetching
 * anything. The fields are filled only if all ten extras are present. Otherwise every view keeps
 * its layout contents, except the two commission labels.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ApiUrls;
import app.util.AppUtils;

import in.thedreammoney.R;

public class MyEarningDetails extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earning_details);
        getSupportActionBar().setTitle(R.string.my_earning);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ImageView operatorImageView = findViewById(R.id.ivOperator);
        TextView numberView = findViewById(R.id.tvNumber);
        TextView operatorView = findViewById(R.id.tvOperator);
        TextView amountView = findViewById(R.id.tvAmount);
        TextView transactionIDView = findViewById(R.id.tvTransactionID);
        TextView transactionDateTimeView = findViewById(R.id.tvDateTime);

        TextView operatorNameTextView = findViewById(R.id.tvOperatorName);
        TextView serviceTypeTextView = findViewById(R.id.tvServiceType);
        TextView transactionIDTextView = findViewById(R.id.txtTransactionID);
        TextView amountTextView = findViewById(R.id.txtAmount);
        TextView commissionTextView = findViewById(R.id.txtCommission);
        TextView customerNameTextView = findViewById(R.id.tvCustomerName);

        TextView commissionView = findViewById(R.id.tvCommission);
        TextView commissionView1 = findViewById(R.id.tvCommissionLabel);
        TextView commissionView2 = findViewById(R.id.tvCommissionLabel1);

        // The commission labels are set from the string resource before the extras are checked, so
        // they appear even when the details do not.
        commissionView1.setText(getResources().getString(R.string.commission) + ": ");
        commissionView2.setText(getResources().getString(R.string.commission));

        Intent intent = getIntent();
        // Every key is required, and a sender that leaves out any one of them leaves all fields
        // unfilled. The keys must match the caller's exactly, including case.
        if (intent.hasExtra("MobileNumber") && intent.hasExtra("RechargeAmount") && intent.hasExtra("OperatorID") && intent.hasExtra("TransactionID")
                && intent.hasExtra("Commission") && intent.hasExtra("OperatorName") && intent.hasExtra("ServiceType") && intent.hasExtra("TransactionDate") &&
                intent.hasExtra("CustomerName") && intent.hasExtra("OperatorImage")) {
            // The operator icon is loaded from ApiUrls.imageBase with the received icon name
            // appended.
            AppUtils.loadImage(this, operatorImageView, ApiUrls.imageBase + intent.getStringExtra("OperatorImage"));
            numberView.setText(intent.getStringExtra("MobileNumber"));
            operatorView.setText(intent.getStringExtra("OperatorName"));
            // The amount and the commission each appear in two views. Each time, a rupee sign and
            // a space go in front of the string as received, so any number formatting has to be
            // done by the sender.
            amountView.setText("\u20B9 " + intent.getStringExtra("RechargeAmount"));
            transactionIDView.setText("Tx. ID. " + intent.getStringExtra("TransactionID"));
            transactionDateTimeView.setText(intent.getStringExtra("TransactionDate"));

            operatorNameTextView.setText(intent.getStringExtra("OperatorName"));
            serviceTypeTextView.setText(intent.getStringExtra("ServiceType"));
            transactionIDTextView.setText(intent.getStringExtra("TransactionID"));
            amountTextView.setText("\u20B9 " + intent.getStringExtra("RechargeAmount"));
            commissionTextView.setText("\u20B9 " + intent.getStringExtra("Commission"));
            customerNameTextView.setText(intent.getStringExtra("CustomerName"));
            commissionView.setText("\u20B9 " + intent.getStringExtra("Commission"));

            // The operator name text is shown only when the icon name is empty, so the name stands
            // in for the missing image. Otherwise the name is hidden and only the icon shows.
            if (intent.getStringExtra("OperatorImage").equals("")) {
                operatorView.setVisibility(View.VISIBLE);
            } else {
                operatorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
