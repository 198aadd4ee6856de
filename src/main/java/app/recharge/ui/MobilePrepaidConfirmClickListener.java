/*
 * Handles the two promo-code actions of the prepaid confirmation screen. Type 0 opens the
 * promo-code picker with the trimmed amount, the operator id and the service id, and expects a
 * result under request code 1234. Any other type clears the applied code's text, id and
 * description, hides the applied block and shows the apply label again.
 */
package app.recharge.ui;

import android.content.Intent;
import android.view.View;

import com.fennotro.home.MobilePrepaidConfirm;
import com.fennotro.home.SelectPromocode;

public final class MobilePrepaidConfirmClickListener implements View.OnClickListener {
   public final int type;
   public final MobilePrepaidConfirm activity;

   public MobilePrepaidConfirmClickListener(MobilePrepaidConfirm activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      MobilePrepaidConfirm confirm;
      Intent intent;
      switch(this.type) {
      case 0:
         intent = new Intent(this.activity, SelectPromocode.class);
         intent.putExtra("recharge_amount", this.activity.amountField.getText().toString().trim());
         intent.putExtra("operator_id", this.activity.operatorId);
         intent.putExtra("service_id", this.activity.serviceStatus.detailA);
         this.activity.startActivityForResult(intent, 1234);
         break;
      default:
         confirm = this.activity;
         confirm.promocodeView.setText("");
         confirm.promocodeIdView.setText("");
         confirm.promocodeDescriptionView.setText("");
         confirm.promocodeLayout.setVisibility(View.GONE);
         confirm.applyPromoLabel.setVisibility(View.VISIBLE);
      }

   }
}
