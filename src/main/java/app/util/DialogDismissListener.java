/*
 * Click listener that dismisses the AlertDialog it was given; both branches of the type switch
 * call dismiss, so the type value does not change what a click does.
 */
package app.util;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int type;
    public final androidx.appcompat.app.AlertDialog dialog;

    public DialogDismissListener(androidx.appcompat.app.AlertDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (type) {
            case 0:
                ((androidx.appcompat.app.AlertDialog) dialog).dismiss();
                break;

            default:
                ((androidx.appcompat.app.AlertDialog) dialog).dismiss();
                break;
        }

    }
}
