/*
 * Routes clicks on the prepaid recharge screen, choosing the action by the type given at
 * construction. Types 0 and 1 open the operator and circle pickers with the screen's lists, under
 * request codes 9876 and 1654. Types 2 and 3 validate the mobile number and the chosen operator,
 * and type 2 also the circle, before opening a plans screen under request code 5477. The first
 * problem found is reported as a field error or a toast. Any other type opens the plan sheet once
 * an operator is chosen.
 */
package app.recharge.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.fennotro.home.MobilePlansActivity;
import com.fennotro.home.MobilePrepaid;
import com.fennotro.home.PlanSheet;
import com.fennotro.home.PlansActivity;
import com.fennotro.home.SelectCircle;
import com.fennotro.home.SelectOperator;

import app.util.AppUtils;

import forms.FormUtils;

import in.thedreammoney.R;

import java.util.ArrayList;

public final class MobilePrepaidClickListener implements View.OnClickListener {
   public final int type;
   public final MobilePrepaid activity;

   public MobilePrepaidClickListener(MobilePrepaid activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int type = this.type;
      // messageId starts as the operator message and changes only when the operator is set but the
      // circle is missing, so the single toast call below serves both cases.
      int messageId = R.string.please_select_operator;
      MobilePrepaid prepaid = this.activity;
      switch(type) {
      case 0: {
         Intent intent = new Intent(prepaid, SelectOperator.class);
         intent.putExtra("OperatorList", prepaid.operators);
         prepaid.startActivityForResult(intent, 9876);
         return;
      }
      case 1: {
         Intent intent = new Intent(prepaid, SelectCircle.class);
         intent.putExtra("CircleList", prepaid.circles);
         prepaid.startActivityForResult(intent, 1654);
         return;
      }
      case 2: {
         TextView errorView;
         String error;
         // An empty number is reported on the number field, which then takes focus, and nothing
         // else is checked.
         if(FormUtils.textEquals(prepaid.mobileNumber, "")) {
            errorView = prepaid.mobileNumber;
            error = prepaid.getResources().getString(R.string.please_enter_mobile_number);
         } else {
            // The trimmed number must be exactly 10 characters long and must also pass
            // isValidMobile. For example, " 9876543210 " trims to ten digits and passes the length
            // test, while a nine-digit entry falls through to the invalid-number error.
            if(prepaid.mobileNumber.getText().toString().trim().length() == 10
                  && AppUtils.isValidMobile(prepaid.mobileNumber.getText().toString().trim())) {
               Resources resources;
               // Both "" and "0" count as no operator chosen, and the same rule is applied to the
               // circle id below.
               if(!FormUtils.textEquals(prepaid.operatorId, "") && !FormUtils.textEquals(prepaid.operatorId, "0")) {
                  if(!FormUtils.textEquals(prepaid.circleId, "") && !FormUtils.textEquals(prepaid.circleId, "0")) {
                     Intent intent = new Intent(prepaid, MobilePlansActivity.class);
                     intent.putExtra("OperatorID", prepaid.operatorId.getText().toString().trim());
                     intent.putExtra("Operator", prepaid.operator.getText().toString().trim());
                     intent.putExtra("CircleID", prepaid.circleId.getText().toString().trim());
                     intent.putExtra("Circle", prepaid.circle.getText().toString().trim());
                     ArrayList list = prepaid.operators;
                     // The operator image comes from looking up the current operator id in the
                     // operators list, and it is passed along with the ids and names.
                     intent.putExtra("OperatorImage",
                           AppUtils.getOperatorImage(AppUtils.findOperator(prepaid.operatorId.getText().toString(), list)));
                     intent.putExtra("MobileNumber", prepaid.mobileNumber.getText().toString().trim());
                     // Types 2 and 3 share request code 5477, so the result handler cannot tell
                     // from the code alone which plans screen returned.
                     prepaid.startActivityForResult(intent, 5477);
                     return;
                  }
                  resources = prepaid.getResources();
                  messageId = R.string.please_select_circle;
               } else {
                  resources = prepaid.getResources();
               }
               AppUtils.showToast(prepaid, resources.getString(messageId));
               return;
            }
            errorView = prepaid.mobileNumber;
            error = prepaid.getResources().getString(R.string.please_enter_valid_mobile_number);
         }
         errorView.setError(error);
         prepaid.mobileNumber.requestFocus();
         return;
      }
      case 3: {
         TextView errorView;
         String error;
         if(FormUtils.textEquals(prepaid.mobileNumber, "")) {
            errorView = prepaid.mobileNumber;
            error = prepaid.getResources().getString(R.string.please_enter_mobile_number);
         } else {
            // Applies the same number checks as type 2, but no circle is required before opening
            // this plans screen.
            if(prepaid.mobileNumber.getText().toString().trim().length() == 10
                  && AppUtils.isValidMobile(prepaid.mobileNumber.getText().toString().trim())) {
               if(!FormUtils.textEquals(prepaid.operatorId, "") && !FormUtils.textEquals(prepaid.operatorId, "0")) {
                  Intent intent = new Intent(prepaid, PlansActivity.class);
                  intent.putExtra("MobileNumber", prepaid.mobileNumber.getText().toString().trim());
                  intent.putExtra("OperatorID", prepaid.operatorId.getText().toString().trim());
                  intent.putExtra("Operator", prepaid.operator.getText().toString().trim());
                  ArrayList list = prepaid.operators;
                  intent.putExtra("OperatorImage",
                        AppUtils.getOperatorImage(AppUtils.findOperator(prepaid.operatorId.getText().toString(), list)));
                  prepaid.startActivityForResult(intent, 5477);
                  return;
               }
               AppUtils.showToast(prepaid, prepaid.getResources().getString(R.string.please_select_operator));
               return;
            }
            errorView = prepaid.mobileNumber;
            error = prepaid.getResources().getString(R.string.please_enter_valid_mobile_number);
         }
         errorView.setError(error);
         prepaid.mobileNumber.requestFocus();
         return;
      }
      default:
         // The plan sheet is started without a request code, so no result comes back from it; its
         // only extra is the stored planSheet value.
         if(!FormUtils.textEquals(prepaid.operatorId, "") && !FormUtils.textEquals(prepaid.operatorId, "0")) {
            Intent intent = new Intent(prepaid, PlanSheet.class);
            intent.putExtra("PlanImage", prepaid.planSheet);
            prepaid.startActivity(intent);
         } else {
            AppUtils.showToast(prepaid, prepaid.getResources().getString(R.string.please_select_operator));
         }
      }
   }
}
