/*
 * Click handler for a dialog with payment choices. The type given at construction decides the
 * screen that opens: 0 opens AddMoney, 1 opens FundRequest, and any other value opens
 * SelectUPIApp. Every branch dismisses the dialog first and then starts the new activity from the
 * stored context.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennotro.add_money.AddMoney;
import com.fennotro.add_money.FundRequest;
import com.fennotro.add_money.SelectUPIApp;

public final class PaymentOptionListener implements View.OnClickListener {
    public final int type;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final Context context;

    public PaymentOptionListener(androidx.appcompat.app.AlertDialog dialog, Context context, int type) {
        this.type = type;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        switch (this.type) {
            case 0:
                dialog.dismiss();
                context.startActivity(new Intent(context, AddMoney.class));
                break;
            case 1:
                dialog.dismiss();
                context.startActivity(new Intent(context, FundRequest.class));
                break;
            // Every type other than 0 and 1, including negative values, falls through to the UPI
            // app chooser.
            default:
                dialog.dismiss();
                context.startActivity(new Intent(context, SelectUPIApp.class));
                break;
        }
    }
}
