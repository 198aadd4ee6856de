/*
 * Receives the app's popup broadcasts and turns their extras into UI on the activity the
 * Application host currently records. Title, message and id are read first. The title then decides
 * between the cashback card and a dialog whose text is the message with optional lines appended.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennotro.data.Application;

import app.util.AppUtils;

import in.thedreammoney.R;

/**
 * The app's "RechargePopup" receiver (not part of appcompat): shows a push message that arrives
 * while the app is open as a popup on the resumed activity. A CASHBACK message gets the scratch
 * card of its stored notification; any other one a dialog with its title and text, plus the
 * cashback or the payment details when the message carries them.
 */
public final class PushPopupReceiver extends BroadcastReceiver {
    public final Object host;
    public final int kind;

    public PushPopupReceiver(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Activity activity = ((Application) this.host).currentActivity;
        // Without a live foreground activity there is nothing to attach a popup to, so the
        // broadcast is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A missing title or message extra becomes an empty string, and a missing id becomes 0.
        String title = intent.hasExtra("title") ? intent.getStringExtra("title") : "";
        String message = intent.hasExtra("message") ? intent.getStringExtra("message") : "";
        int id = intent.getIntExtra("id", 0);

        // The match on the title is exact and case-sensitive, and such a message skips every line
        // built below.
        if ("CASHBACK".equals(title)) {
            AppUtils.showCashbackDialog(activity, activity, title, message, id);
            return;
        }

        // A message extra that is present but null counts as empty here.
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        String rupee = activity.getResources().getString(R.string.rupee);
        if (intent.hasExtra("cashback")) {
            text.append("\n").append(activity.getResources().getString(R.string.cashback)).append(": ")
                    .append(rupee).append(" ").append(intent.getStringExtra("cashback"));
        }
        // Payment lines are added only when payee name, UPI id and amount are all present; if any
        // one is missing, none of them appear.
        if (intent.hasExtra("payee_name") && intent.hasExtra("upi_id") && intent.hasExtra("amount")) {
            text.append("\n").append(activity.getResources().getString(R.string.popup_payee_name)).append(": ").append(intent.getStringExtra("payee_name"))
                    .append("\n").append(activity.getResources().getString(R.string.popup_upi_id)).append(": ").append(intent.getStringExtra("upi_id"))
                    .append("\n").append(activity.getResources().getString(R.string.amount)).append(": ").append(rupee).append(" ").append(intent.getStringExtra("amount"));
        }

        // A failure to show the dialog is logged and is not thrown out of onReceive.
        try {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(text.toString())
                    .setPositiveButton(R.string.ok, null)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
