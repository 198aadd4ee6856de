/*
 * Row holder for a QR collection transaction. It looks up the amount, customer name, date and
 * reference views once at construction, so TransactionAdapter can bind each row without repeated
 * findViewById calls.
 */
package app.util;

import android.view.View;
import android.widget.TextView;

import in.thedreammoney.R;

import sections.ItemViewHolder;

public final class QrCollectionViewHolder extends ItemViewHolder {
    public final TextView amountView;
    public final TextView customerNameView;
    public final TextView transactionDateView;
    public final TextView referenceNoView;

    public QrCollectionViewHolder(View view) {
        super(view);
        this.amountView = (TextView) view.findViewById(R.id.tvAmount);
        this.customerNameView = (TextView) view.findViewById(R.id.tvCustomerName);
        this.transactionDateView = (TextView) view.findViewById(R.id.tvTransactionDate);
        this.referenceNoView = (TextView) view.findViewById(R.id.tvReferenceNo);
    }
}
