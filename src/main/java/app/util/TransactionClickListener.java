/*
 * Opens a screen for a transaction when a view is clicked, with kind, fixed at construction,
 * choosing which. Kind 0 starts TransactionHistoryDetails with the whole transaction and a
 * report-view flag; any other kind starts Dispute with only the transaction ID. Both start the
 * activity from the adapter's context.
 */
package app.util;

import android.content.Intent;
import android.view.View;

import app.callbacks.MultiTypeAdapter;

import com.fennotro.reports.TransactionHistoryDetails;
import com.fennotro.settings.Dispute;

public final class TransactionClickListener implements View.OnClickListener {
    public final MultiTypeAdapter fragment;
    public final TransactionItem transaction;
    public final int kind;

    public TransactionClickListener(MultiTypeAdapter fragment, TransactionItem transaction, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.transaction = transaction;
    }


    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                Intent i;
                i = new Intent(fragment.context, TransactionHistoryDetails.class);
                i.putExtra("Transaction", transaction);
                // The adapter's host must hold a Boolean here; any other type makes this cast
                // throw.
                i.putExtra("isReportView", (Boolean) fragment.host);
                fragment.context.startActivity(i);
                break;
            }
            default: {
                Intent intent = new Intent(fragment.context, Dispute.class);
                intent.putExtra("TransactionID", transaction.transactionId);
                fragment.context.startActivity(intent);
            }
        }
    }
}
