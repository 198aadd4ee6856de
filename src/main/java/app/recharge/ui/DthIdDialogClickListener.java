/*
 * Handles the confirm click on a dialog that shows a customer number for a chosen operator. It
 * dismisses the dialog and reads the trimmed number text. Only when that text is neither empty nor
 * the literal "null" does it return the operator code, operator name and number as an OK result
 * and finish the screen. Otherwise the dialog closes but the screen stays open with no result set.
 * The type value selects a branch, yet both branches run identical steps.
 */
package app.recharge.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.fennotro.home.MobileToDTHID;
import com.fennotro.home.Service;

import app.util.SerializableBitmapItem;

public final class DthIdDialogClickListener implements View.OnClickListener {
   public final int type;
   public final androidx.appcompat.app.AlertDialog dialog;
   public final MobileToDTHID activity;
   public final SerializableBitmapItem operator;
   public final TextView tvCustomerNumber;

   public DthIdDialogClickListener(MobileToDTHID activity, androidx.appcompat.app.AlertDialog dialog, TextView tvCustomerNumber, SerializableBitmapItem operator, int type) {
      this.type = type;
      this.activity = activity;
      this.dialog = dialog;
      this.tvCustomerNumber = tvCustomerNumber;
      this.operator = operator;
   }

   @Override
   public final void onClick(View view) {
      int type = this.type;
      SerializableBitmapItem operator = this.operator;
      Activity host = this.activity;
      TextView numberView = this.tvCustomerNumber;
      AppCompatDialog dialog = this.dialog;
      switch(type) {
      case 0: {
         dialog.dismiss();
         String number = numberView.getText().toString().trim();
         // A field showing the word null is treated like an empty one, so no result is sent and
         // the screen is not finished.
         if(!number.equals("") && !number.equals("null")) {
            Intent intent = new Intent(host, Service.class);
            intent.putExtra("OperatorID", operator.code);
            intent.putExtra("OperatorName", operator.name);
            intent.putExtra("CustomerNumber", number);
            host.setResult(Activity.RESULT_OK, intent);
            host.finish();
         }
         return;
      }
      default: {
         dialog.dismiss();
         String number = numberView.getText().toString().trim();
         if(!number.equals("") && !number.equals("null")) {
            Intent intent = new Intent(host, Service.class);
            intent.putExtra("OperatorID", operator.code);
            intent.putExtra("OperatorName", operator.name);
            intent.putExtra("CustomerNumber", number);
            host.setResult(Activity.RESULT_OK, intent);
            host.finish();
         }
         return;
      }
      }
   }
}
