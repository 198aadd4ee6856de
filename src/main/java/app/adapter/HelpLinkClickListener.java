/*
 * Routes a click on the main help screen to one of two help sub-screens: option 0 starts
 * HelpRecharge, and any other value starts HelpBillPayment. The held Help activity acts as both
 * the Intent's context and the caller of startActivity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennotro.settings.Help;
import com.fennotro.settings.HelpBillPayment;
import com.fennotro.settings.HelpRecharge;

public final class HelpLinkClickListener implements View.OnClickListener {
	public final int option;
	public final Help help;

    public HelpLinkClickListener(Help help, int option) {
        this.option = option;
        this.help = help;
    }

    @Override
	public final void onClick(View arg) {
		Context context = help;
        if (this.option != 0) {
            Intent intent = new Intent(context, HelpBillPayment.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, HelpRecharge.class);
            context.startActivity(intent);
        }
	}

}
