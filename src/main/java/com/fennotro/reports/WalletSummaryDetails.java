/*
 * Displays one wallet ledger entry passed in the Wallet intent extra: its date, an amount marked
 * as credit or debit, the remark, an optional recharge number and a label for its transaction
 * type. Everything happens in onCreate, which binds the views, hides the number row and then fills
 * each view from the WalletEntry fields. The amount's colour and its Cr or Dr suffix come from
 * comparing credit and debit with zero. The type label comes from a chain of string comparisons
 * against TransactionTypeCodes values. When the extra is absent, the views keep their layout
 * defaults and the number row stays hidden.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.TransactionTypeCodes;
import app.util.WalletEntry;

import in.thedreammoney.R;

import java.math.BigDecimal;

/**
 * A read-only screen: it sends no requests and keeps no state beyond the fields set in onCreate.
 */
public class WalletSummaryDetails extends AppCompatActivity {

    /**
     * tvTransactionID receives the type label chosen at the end of onCreate, not an identifier.
     */
    public TextView tvDate, tvTransactionID, tvRechargeNumber, tvAmount, tvNarration;
    public LinearLayout numberLayout;

    /**
     * Copied from the entry in onCreate. Both amounts must be non-null because compareTo is called
     * on them directly.
     */
    public String narration;
    public BigDecimal creditAmount, debitAmount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_summary_details);

        getSupportActionBar().setTitle(R.string.wallet_summary);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        tvDate = (TextView) findViewById(R.id.tvTransactionDate);
        tvTransactionID = (TextView) findViewById(R.id.tvTransactionID);
        tvAmount = (TextView) findViewById(R.id.tvAmount);
        tvNarration = (TextView) findViewById(R.id.tvNarration);
        numberLayout = findViewById(R.id.numberLayout);
        tvRechargeNumber = findViewById(R.id.tvRechargeNumber);

        // Hidden first, so the row appears only when the entry carries a number.
        numberLayout.setVisibility(View.GONE);

        Intent i = getIntent();
        if (i.hasExtra("Wallet")) {
            // The extra must deserialize to a WalletEntry; any other type makes this cast throw
            // ClassCastException.
            WalletEntry walletEntry = (WalletEntry) i.getSerializableExtra("Wallet");
            String date = walletEntry.date;
            creditAmount = walletEntry.credit;
            debitAmount = walletEntry.debit;
            // The remark is shown unchanged in tvNarration.
            narration = walletEntry.remark;

            // The date string arrives already formatted by WalletSummary and is shown as is.
            tvDate.setText(date);
            // BigDecimal.compareTo returns -1, 0 or 1, so == 1 means strictly greater than zero.
            // It also ignores scale, so 0.00 counts as zero. Credit is checked first, so when both
            // amounts are positive only the credit is shown.
            if (creditAmount.compareTo(BigDecimal.ZERO) == 1) {
                tvAmount.setTextColor(getResources().getColor(R.color.green));
                // toPlainString never uses exponent notation, so the amount prints as ordinary
                // digits with its stored scale.
                tvAmount.setText("₹ " + creditAmount.toPlainString() + " Cr");
            } else if (debitAmount.compareTo(BigDecimal.ZERO) == 1) {
                tvAmount.setTextColor(getResources().getColor(android.R.color.holo_red_dark));
                tvAmount.setText("₹ " + debitAmount.toPlainString() + " Dr");
            } else {
                // Reached when neither amount is positive, for example when both are 0.00; the
                // zero credit is then shown in green as ₹ 0.00 Cr.
                tvAmount.setTextColor(getResources().getColor(R.color.green));
                tvAmount.setText("₹ " + creditAmount.toPlainString() + " Cr");
            }
            tvNarration.setText(narration);
            String number = walletEntry.rechargeNumber;
            // A null number (absent or a JSON null in the summary response) leaves the row hidden,
            // but an empty string would still show it.
            if (number != null) {
                tvRechargeNumber.setText(number);
                numberLayout.setVisibility(View.VISIBLE);
            }

            // Must be non-null because equals is called on it. A value that matches none of the
            // codes below leaves tvTransactionID with its layout text.
            String transactionType = walletEntry.type;

            // Each branch compares against the constant's toString(), so the stored type must
            // match that exact text, including case.
            if (transactionType.equals(TransactionTypeCodes.RECHARGE.toString())) {
                tvTransactionID.setText(R.string.recharge);
            } else if (transactionType.equals(TransactionTypeCodes.COMMISSION.toString())) {
                tvTransactionID.setText(R.string.commission);
            } else if (transactionType.equals(TransactionTypeCodes.FUND_REQUEST.toString())) {
                tvTransactionID.setText(R.string.fund_request);
            } else if (transactionType.equals(TransactionTypeCodes.FUND_TRANSFER.toString())) {
                tvTransactionID.setText(R.string.fund_transfer);
            } else if (transactionType.equals(TransactionTypeCodes.MANUAL.toString())) {
                tvTransactionID.setText(R.string.manual);
            } else if (transactionType.equals(TransactionTypeCodes.SURCHARGE.toString())) {
                tvTransactionID.setText(R.string.surcharge);
            } else if (transactionType.equals(TransactionTypeCodes.REFUND.toString())) {
                tvTransactionID.setText(R.string.refund);
            } else if (transactionType.equals(TransactionTypeCodes.CASHBACK.toString())) {
                tvTransactionID.setText(R.string.cashback);
            } else if (transactionType.equals(TransactionTypeCodes.REFUND_COMMISSION.toString())) {
                tvTransactionID.setText(R.string.refund_commission);
            } else if (transactionType.equals(TransactionTypeCodes.REFUND_SURCHARGE.toString())) {
                tvTransactionID.setText(R.string.refund_surcharge);
            } else if (transactionType.equals(TransactionTypeCodes.DMT.toString())) {
                tvTransactionID.setText(R.string.dmt);
            } else if (transactionType.equals(TransactionTypeCodes.DMT_COMMISSION.toString())) {
                tvTransactionID.setText(R.string.dmt_commission);
            } else if (transactionType.equals(TransactionTypeCodes.DMT_ACTIVATION.toString())) {
                tvTransactionID.setText(R.string.dmt_activation);
            } else if (transactionType.equals(TransactionTypeCodes.DMT_REFUND.toString())) {
                tvTransactionID.setText(R.string.dmt_refund);
            } else if (transactionType.equals(TransactionTypeCodes.DMT_REFUND_COMMISSION.toString())) {
                tvTransactionID.setText(R.string.dmt_refund_commission);
            } else if (transactionType.equals(TransactionTypeCodes.ACCOUNT_ACTIVATION.toString())) {
                // Three separate AEPS codes share one label.
                tvTransactionID.setText(R.string.account_activation);
            } else if (transactionType.equals(TransactionTypeCodes.AEPS.toString())
                    || transactionType.equals(TransactionTypeCodes.AEPS_OTHER.toString())
                    || transactionType.equals(TransactionTypeCodes.AEPS_EXTRA.toString())) {
                tvTransactionID.setText(R.string.aeps);
            } else if (transactionType.equals(TransactionTypeCodes.AEPS_COMMISSION.toString())) {
                tvTransactionID.setText(R.string.commission);
            } else if (transactionType.equals(TransactionTypeCodes.AEPS_SURCHARGE.toString())) {
                tvTransactionID.setText(R.string.surcharge);
            } else if (transactionType.equals(TransactionTypeCodes.SETTLEMENT.toString())) {
                tvTransactionID.setText(R.string.settlement);
            } else if (transactionType.equals(TransactionTypeCodes.AEPS_CREDIT.toString())) {
                tvTransactionID.setText(R.string.aeps_credit);
            } else if (transactionType.equals(TransactionTypeCodes.ONLINE_PAYMENT.toString())) {
                tvTransactionID.setText(R.string.online_payment);
            } else if (transactionType.equals(TransactionTypeCodes.SHOPPING_PAYMENT.toString())) {
                tvTransactionID.setText(R.string.shopping_payment);
            } else if (transactionType.equals(TransactionTypeCodes.INTERNAL_PAYMENT_TRANSFER.toString())) {
                tvTransactionID.setText(R.string.internal_payment_transfer);
            } else if (transactionType.equals(TransactionTypeCodes.INTERNAL_PAYMENT_TRANSFER_CHARGES.toString())) {
                tvTransactionID.setText(R.string.internal_payment_transfer_charges);
            } else if (transactionType.equals(TransactionTypeCodes.DMT_SURCHARGE.toString())) {
                tvTransactionID.setText(R.string.dmt_surcharge);
            } else if (transactionType.equals(TransactionTypeCodes.PAN_APPLICATION.toString())) {
                tvTransactionID.setText(R.string.pan_application);
            } else if (transactionType.equals(TransactionTypeCodes.REFUND_RECHARGE_PAYMENT.toString())) {
                tvTransactionID.setText(R.string.refund_recharge_payment);
            } else if (transactionType.equals(TransactionTypeCodes.UTI_CHARGES.toString())) {
                tvTransactionID.setText(R.string.uti_charges);
            } else if (transactionType.equals(TransactionTypeCodes.UTI_CHARGES_REFUND.toString())) {
                tvTransactionID.setText(R.string.uti_charges_refund);
            } else if (transactionType.equals(TransactionTypeCodes.PAYMENT_GATEWAY_CHARGES.toString())) {
                tvTransactionID.setText(R.string.payment_gateway_charges);
            } else if (transactionType.equals(TransactionTypeCodes.MATM_TRANSACTION.toString())) {
                tvTransactionID.setText(R.string.matm_transaction);
            } else if (transactionType.equals(TransactionTypeCodes.MATM_COMMISSION.toString())) {
                tvTransactionID.setText(R.string.matm_commission);
            } else if (transactionType.equals(TransactionTypeCodes.MATM_SURCHARGE.toString())) {
                tvTransactionID.setText(R.string.matm_surcharge);
            } else if (transactionType.equals(TransactionTypeCodes.CANCELLATION_CHARGES.toString())) {
                tvTransactionID.setText(R.string.cancellation_charges);
            } else if (transactionType.equals(TransactionTypeCodes.REFER_INCOME.toString())) {
                tvTransactionID.setText(R.string.refer_income);
            } else if (transactionType.equals(TransactionTypeCodes.DMT_SURCHARGE_REFUND.toString())) {
                tvTransactionID.setText(R.string.dmt_surcharge_refund);
            } else if (transactionType.equals(TransactionTypeCodes.SHOPPING_PAYMENT_REFUND.toString())) {
                tvTransactionID.setText(R.string.shopping_payment_refund);
            } else if (transactionType.equals(TransactionTypeCodes.AEPS_REFUND.toString())) {
                tvTransactionID.setText(R.string.aeps_refund);
            } else if (transactionType.equals(TransactionTypeCodes.AEPS_COMMISSION_REFUND.toString())) {
                tvTransactionID.setText(R.string.aeps_commission_refund);
            } else if (transactionType.equals(TransactionTypeCodes.AEPS_SURCHARGE_REFUND.toString())) {
                tvTransactionID.setText(R.string.aeps_surcharge_refund);
            }
            else if (transactionType.equals(TransactionTypeCodes.OFFER.toString())) {
                tvTransactionID.setText(R.string.offer);
            }


        }
    }

    /**
     * Treats the up arrow as a back press, then delegates to the superclass.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
