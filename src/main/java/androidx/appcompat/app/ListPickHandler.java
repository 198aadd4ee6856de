/*
 * Handles a pick from a list shown inside a dialog. The tapped row's item is read back from the
 * list view's own adapter and written into the host screen's fields, and then the dialog is
 * closed.
 */
package androidx.appcompat.app;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fennotro.settings.MemberRegistration;

import app.adapter.PackageItem;

/**
 * The app's list-pick handlers that R8 merged into one class: the kind picks the screen's action, the host is the
 * screen, the list and the dialog are the pick list and the dialog that shows it.
 */
public final class ListPickHandler implements AdapterView.OnItemClickListener {
    public final Object host;
    public final Object list;
    public final Object dialog;
    public final int kind;

    public ListPickHandler(Object host, Object list, Object dialog, int kind) {
        this.host = host;
        this.list = list;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 1: {
                // Member registration: the picked package fills the package field and its hidden id.
                MemberRegistration registration = (MemberRegistration) host;
                // The item comes from the ListView's adapter, not from parent, so list must be the
                // view whose adapter holds PackageItem objects; any other item type throws
                // ClassCastException.
                PackageItem item = (PackageItem) ((ListView) list).getAdapter().getItem(position);
                registration.selectPackage.setText(item.name);
                registration.packageId.setText(item.id);
                ((Dialog) dialog).dismiss();
                break;
            }
            default:
                break;
        }
    }
}
