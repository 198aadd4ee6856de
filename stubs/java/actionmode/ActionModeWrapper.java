// Stands in for appcompat's SupportActionModeWrapper under a shrunk name (app.work.RechargeSummaryRequest variant 1): it is one,
// with the mode it wraps readable.
package actionmode;

import android.content.Context;

import androidx.appcompat.view.SupportActionModeWrapper;

public class ActionModeWrapper extends SupportActionModeWrapper {
    public final CompatActionMode wrapped;

    public ActionModeWrapper(Context context, CompatActionMode mode) {
        super(context, mode);
        wrapped = mode;
    }
}
