/*
 * Click handler for a dialog option that closes the dialog and opens the AddMoneyCashfree screen.
 * The screen receives five per-method Boolean flags (net banking, debit card, UPI, wallet, credit
 * card) and five matching message strings as intent extras under fixed keys. The values are fixed
 * when the listener is constructed and are passed on exactly as given. The receiving screen must
 * read the same key names.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennotro.add_money.cashfree.AddMoneyCashfree;

public final class CashfreeLaunchListener implements View.OnClickListener {
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Context context;
    /**
     * The flags are boxed Booleans, so a null can be stored. Putting them into the intent picks
     * the Serializable overload of putExtra, which passes null through without unboxing it.
     */
    public final Boolean netBanking;
    public final Boolean debitCard;
    public final Boolean upi;
    public final Boolean wallet;
    public final Boolean creditCard;
    public final String upiMsg;
    public final String netBankingMsg;
    public final String creditCardMsg;
    public final String debitCardMsg;
    public final String walletMsg;

    /**
     * Many parameters share a type and are assigned by position, so swapping two of them compiles
     * without error but sends the wrong flag or message.
     */
    public CashfreeLaunchListener(androidx.appcompat.app.AlertDialog dialog, Context context, Boolean netBanking, Boolean debitCard, Boolean upi, Boolean wallet, Boolean creditCard, String upiMsg, String netBankingMsg, String creditCardMsg, String debitCardMsg, String walletMsg) {
        this.dialog = dialog;
        this.context = context;
        this.netBanking = netBanking;
        this.debitCard = debitCard;
        this.upi = upi;
        this.wallet = wallet;
        this.creditCard = creditCard;
        this.upiMsg = upiMsg;
        this.netBankingMsg = netBankingMsg;
        this.creditCardMsg = creditCardMsg;
        this.debitCardMsg = debitCardMsg;
        this.walletMsg = walletMsg;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity is started.
        this.dialog.dismiss();
        Intent cashfree = new Intent(context, AddMoneyCashfree.class);
        cashfree.putExtra("netbanking", netBanking);
        cashfree.putExtra("debit_card", debitCard);
        cashfree.putExtra("upi", upi);
        cashfree.putExtra("wallet", wallet);
        cashfree.putExtra("credit_card", creditCard);
        cashfree.putExtra("upi_msg", upiMsg);
        // The short keys map as follows: netBankingMsg becomes nb_msg, creditCardMsg becomes
        // cc_msg and debitCardMsg becomes dc_msg.
        cashfree.putExtra("nb_msg", netBankingMsg);
        cashfree.putExtra("cc_msg", creditCardMsg);
        cashfree.putExtra("dc_msg", debitCardMsg);
        cashfree.putExtra("wallet_msg", walletMsg);
        context.startActivity(cashfree);
    }
}
