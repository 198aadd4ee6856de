/*
 * Shows one QR collection transaction handed in through the launching intent. onCreate inflates
 * the layout, binds seven text views and then, only when the "QRCollection" extra is present,
 * reads the serialized transaction and copies its fields into them. Without the extra, every field
 * keeps its layout text.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.QRCollectionTransaction;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QRCollectionReportDetails extends AppCompatActivity {

    /**
     * Bound in onCreate and filled from the transaction; the amount and the date are reformatted
     * before they are set.
     */
    public TextView tvAmount, tvTransactionDate, tvTransactionID, tvUPIReferenceNumber, tvCustomerName, tvBusinessName, tvDisplayID;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcollection_report_details);

        getSupportActionBar().setTitle(R.string.transaction_details);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvTransactionDate = (TextView) findViewById(R.id.tvTransactionDate);
        tvTransactionID = (TextView) findViewById(R.id.tvTransactionID);
        tvUPIReferenceNumber = (TextView) findViewById(R.id.tvUPIReferenceNumber);
        tvCustomerName = (TextView) findViewById(R.id.tvCustomerName);
        tvBusinessName = (TextView) findViewById(R.id.tvBusinessName);
        tvDisplayID = (TextView) findViewById(R.id.tvDisplayID);

        Intent intent = getIntent();
        if (intent.hasExtra("QRCollection")) {
            QRCollectionTransaction qrCollectionTransaction = (QRCollectionTransaction) intent.getSerializableExtra("QRCollection");
            BigDecimal amount;
            // Any failure, including a null or non-numeric amount, shows 0 instead of crashing the
            // screen.
            try {
                amount = new BigDecimal(qrCollectionTransaction.amount);
            } catch (Exception e) {
                amount = BigDecimal.ZERO;
            }
            // stripTrailingZeros drops redundant decimals and toPlainString keeps plain notation,
            // so "150.00" shows as 150 rather than 1.5E+2, and "12.50" shows as 12.5.
            tvAmount.setText(amount.stripTrailingZeros().toPlainString());

            String transactionDate = "";
            // The input time is 24-hour and year-first, and the display is day-first and 12-hour
            // with a marker, so 14:07:09 becomes 02:07:09 PM. A parse failure leaves the date
            // blank.
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(qrCollectionTransaction.transactionDate);
                transactionDate = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa").format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvTransactionDate.setText(transactionDate);
            tvTransactionID.setText(qrCollectionTransaction.transactionId);
            tvUPIReferenceNumber.setText(qrCollectionTransaction.upiReferenceNumber);
            tvCustomerName.setText(qrCollectionTransaction.customerName);
            tvBusinessName.setText(qrCollectionTransaction.businessName);
            tvDisplayID.setText(qrCollectionTransaction.displayId);
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
