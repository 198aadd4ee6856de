// Stands in for appcompat's SupportActionModeWrapper under a shrunk name (app.work.RechargeSummaryRequest variant 1): it is one,
// with the mode it wraps readable (its own field for it is package-private in appcompat).
package actionmode;

import android.content.Context;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;

public class ActionModeWrapper extends SupportActionModeWrapper {
    public final ActionMode wrapped;

    public ActionModeWrapper(Context context, ActionMode mode) {
        super(context, mode);
        wrapped = mode;
    }
}
