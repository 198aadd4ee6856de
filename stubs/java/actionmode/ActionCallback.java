// Stands in for appcompat's ActionMode.Callback as the shrunk build typed it (app.work.RechargeSummaryRequest variant 1, which
// adapts a framework callback to it).
package actionmode;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface ActionCallback {
    boolean onActionItemClicked(CompatActionMode mode, MenuItem item);

    boolean onCreateActionMode(CompatActionMode mode, MenuBuilder menu);

    void onDestroyActionMode(CompatActionMode mode);

    boolean onPrepareActionMode(CompatActionMode mode, MenuBuilder menu);
}
