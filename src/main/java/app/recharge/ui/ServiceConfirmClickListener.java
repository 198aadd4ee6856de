/*
 * Handles the promo-code actions of a service confirmation screen. Type 0 opens the promo-code
 * picker with the trimmed amount and the operator id and awaits a result under request code 1234;
 * unlike the prepaid screen, it sends no service id. Any other type clears the applied code's
 * text, id and description before switching which block is visible.
 */
package app.recharge.ui;

import android.content.Intent;
import android.view.View;

import com.fennotro.home.SelectPromocode;
import com.fennotro.home.ServiceConfirm;

public final class ServiceConfirmClickListener implements View.OnClickListener {
   public final int type;
   public final com.fennotro.home.ServiceConfirm activity;

   public ServiceConfirmClickListener(ServiceConfirm activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      ServiceConfirm confirm;
      Intent intent;
      switch(this.type) {
      case 0:
         intent = new Intent(this.activity, SelectPromocode.class);
         intent.putExtra("recharge_amount", this.activity.amountEdit.getText().toString().trim());
         intent.putExtra("operator_id", this.activity.operatorId);
         this.activity.startActivityForResult(intent, 1234);
         break;
      default:
         confirm = this.activity;
         confirm.promocodeView.setText("");
         confirm.promocodeIdView.setText("");
         confirm.promocodeDescriptionView.setText("");
         // The applied block is hidden and the entry block shown again.
         confirm.promocodeLayout.setVisibility(View.GONE);
         confirm.applyPromocodeView.setVisibility(View.VISIBLE);
      }

   }
}
