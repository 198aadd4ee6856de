/*
 * Reacts to a tap on a list row using text read from three of the row's TextViews at click time,
 * so the values sent back are whatever the row shows at that moment.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callbacks.MultiTypeAdapter;

/**
 * The app's row click handlers that R8 merged into one class, each with three views of its row: the kind picks the
 * action, the host is the adapter.
 */
public final class RowViewsClickHandler implements View.OnClickListener {
    public final Object host;
    public final TextView first;
    public final TextView second;
    public final TextView third;
    public final int kind;

    public RowViewsClickHandler(Object host, TextView first, TextView second, TextView third, int kind) {
        this.host = host;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 1: {
                // A mobile plan row (PlansFragment): its amount and its description with the validity go back to
                // the screen that opened the plans.
                Activity activity = ((Fragment) ((MultiTypeAdapter) host).host).requireActivity();
                Intent intent = new Intent();
                intent.putExtra("Amount", third.getText().toString().trim());
                // Both parts are trimmed first: a first view showing "Unlimited calls" and a
                // second showing "28 days" give the Description "Unlimited calls\n28 days", while
                // the third view alone supplies Amount.
                intent.putExtra("Description", first.getText().toString().trim() + "\n" + second.getText().toString().trim());
                // setResult comes before finish so that the opener receives RESULT_OK together
                // with this intent.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
            default:
                break;
        }
    }
}
