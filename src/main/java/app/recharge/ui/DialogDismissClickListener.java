/*
 * Closes a dialog and then finishes its host screen when a button is clicked. The type 0 branch
 * and every other type run the same two steps in the same order, dismissing the dialog before
 * finishing the activity that owns it.
 */
package app.recharge.ui;

import android.app.Activity;
import android.view.View;

import com.fennotro.home.MobileToDTHID;

public final class DialogDismissClickListener implements View.OnClickListener {
   public final int type;
   public final androidx.appcompat.app.AlertDialog dialog;
   public final MobileToDTHID activity;

   public DialogDismissClickListener(MobileToDTHID activity, androidx.appcompat.app.AlertDialog dialog, int type) {
      this.type = type;
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      int type = this.type;
      Activity host = this.activity;
      androidx.appcompat.app.AlertDialog dialog = this.dialog;
      switch(type) {
      case 0:
         dialog.dismiss();
         host.finish();
         return;
      default:
         dialog.dismiss();
         host.finish();
      }
   }
}
