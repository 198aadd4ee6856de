/*
 * Shows one transaction passed in as a serialized TransactionItem and links it to the receipt and
 * dispute screens. onCreate looks up every view, hides the dispute button for report views, then,
 * if the extra is present, fills the views and maps the status code to a label and colour. The
 * item is kept in the transaction field, which the two click handlers read; when the extra is
 * missing the field stays null, the views keep their layout text and both handlers do nothing.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.home.BillPaymentReceipt;
import com.fennotro.settings.Dispute;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.FilterCodes;
import app.util.TransactionItem;

import in.thedreammoney.R;

/**
 * One transaction from the "Transaction" extra, with its receipt; the member's own transactions
 * also offer a dispute, which a report of someone else's ("isReportView") does not.
 */
public class TransactionHistoryDetails extends AppCompatActivity {

    /**
     * Null until onCreate finds the extra; it is set once there and only read afterwards.
     */
    public TransactionItem transaction;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history_details);

        getSupportActionBar().setTitle(R.string.transaction_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        ImageView ivOperator = findViewById(R.id.ivOperator);
        TextView tvOperator = findViewById(R.id.tvOperator);
        TextView tvNumber = findViewById(R.id.tvNumber);
        TextView tvAmount = findViewById(R.id.tvAmount);
        TextView tvStatus = findViewById(R.id.tvStatus);
        TextView tvTransactionID = findViewById(R.id.tvTransactionID);
        TextView tvDate = findViewById(R.id.tvDate);
        TextView tvService = findViewById(R.id.tvService);
        TextView tvOperatorReference = findViewById(R.id.tvOperatorReference);
        TextView tvMessage = findViewById(R.id.tvMessage);
        Button btnDispute = findViewById(R.id.btnDispute);

        Intent intent = getIntent();
        // Checked apart from the transaction extra, so the button is hidden even when no
        // transaction arrives.
        if (intent.getBooleanExtra("isReportView", false)) {
            btnDispute.setVisibility(View.GONE);
        }
        if (intent.hasExtra("Transaction")) {
            transaction = (TransactionItem) intent.getSerializableExtra("Transaction");
            // The image URL is the base string with operatorImage appended directly; no separator
            // is added here.
            AppUtils.loadImage(this, ivOperator, ApiUrls.OPERATOR_IMAGE_URL + transaction.operatorImage);
            tvOperator.setText(transaction.operatorName);
            tvNumber.setText(transaction.number);
            // Example: an amount of "250" shows as the rupee string, a space, then 250.
            tvAmount.setText(getResources().getString(R.string.rupee) + " " + transaction.amount);
            tvTransactionID.setText(transaction.transactionId);
            tvDate.setText(transaction.date);
            tvService.setText(transaction.service);
            tvOperatorReference.setText(transaction.operatorReference);
            tvMessage.setText(transaction.apiMessage);
            // The status codes of the transaction lists: success, failed, pending, refund, request.
            if (transaction.status.equals(FilterCodes.CODE_1.toString())) {
                // Matching is by exact string and status must not be null, since equals is called
                // on it; a status matching none of the five codes leaves tvStatus with its layout
                // text and colour.
                tvStatus.setText(R.string.success);
                tvStatus.setTextColor(getResources().getColor(R.color.green));
            } else if (transaction.status.equals(FilterCodes.CODE_2.toString())) {
                tvStatus.setText(R.string.failed);
                tvStatus.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
            } else if (transaction.status.equals(FilterCodes.CODE_3.toString())) {
                tvStatus.setText(R.string.pending);
                tvStatus.setTextColor(getResources().getColor(R.color.yellow));
            } else if (transaction.status.equals(FilterCodes.CODE_4.toString())) {
                tvStatus.setText(R.string.refund);
                tvStatus.setTextColor(getResources().getColor(R.color.blue));
            } else if (transaction.status.equals(FilterCodes.CODE_5.toString())) {
                tvStatus.setText(R.string.request);
                tvStatus.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    /**
     * Up behaves as back here too.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Only the transaction id travels to Dispute, not the whole item; nothing happens if no
     * transaction was loaded.
     */
    public void onDisputeClick(View view) {
        if (transaction != null) {
            startActivity(new Intent(this, Dispute.class).putExtra("TransactionID", transaction.transactionId));
        }
    }

    /**
     * The receipt screen gets the whole serialized item under the same "Transaction" key this
     * screen reads.
     */
    public void onReceiptClick(View view) {
        if (transaction != null) {
            startActivity(new Intent(this, BillPaymentReceipt.class).putExtra("Transaction", transaction));
        }
    }
}
