/*
 * Bound to the three drop-downs by kind. A click turns the chosen row into the value the request
 * sends and writes it into a FundRequest view: a server code for payment modes, the BankItem's id
 * for banks.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.fennotro.add_money.FundRequest;

import common.BankItem;

/**
 * A pick from one of FundRequest's lists, kept in the hidden field the form sends: kind 0 the
 * payment mode's code, 1 the from-bank's id, any other kind the to-bank's id.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The server's payment mode codes (1 cash, 2 cheque, 3 NEFT, 4 RTGS, 5 IMPS, 6 UPI, 7 third-party
     * app, 12 payment gateway) in the order of FundRequest's list: cash, UPI, cheque, NEFT, RTGS,
     * IMPS, third-party app, payment gateway.
     */
    public static final int[] PAYMENT_MODE_CODES = {1, 6, 2, 3, 4, 5, 7, 12};

    public final FundRequest fundRequest;
    public final int kind;

    public ListItemClickListener(FundRequest fundRequest, int kind) {
        this.fundRequest = fundRequest;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                // The mode is found by its label in the full list, so a filtered drop-down can't shift it.
                int index = fundRequest.paymentModes.indexOf(parent.getItemAtPosition(position));
                // For example, the second label, UPI, is index 1, so the field gets "6".
                fundRequest.paymentModeView.setText(String.valueOf(PAYMENT_MODE_CODES[index]));
                return;
            case 1:
                // The from-bank list filters as the user types, so the row is read from the list
                // shown, not from the full list of banks.
                fundRequest.fromBankIdView.setText(((BankItem) parent.getItemAtPosition(position)).id);
                return;
            default:
                // The to-bank row is read the same way, from the adapter's shown rows.
                fundRequest.toBankIdView.setText(((BankItem) parent.getItemAtPosition(position)).id);
        }
    }
}
