/*
 * Watches an input on the prepaid recharge screen and may start a network request after each edit,
 * with that same screen receiving the reply. Type 0 watches the mobile number: when the service's
 * detailA equals ViewFlags.ONE as text and operatorCheck is "1", a non-empty valid number is sent
 * encrypted to fetch its operator. Any other type watches the operator id: when it is not "0", the
 * id is sent encrypted to fetch operator details. Each branch sets currentState before executing
 * its request.
 */
package app.recharge.ui;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.ApiRequest;

import com.fennotro.home.MobilePrepaid;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ViewFlags;

import forms.FormUtils;

import java.util.HashMap;

public final class MobileNumberTextWatcher implements TextWatcher {
   public final int type;
   public final MobilePrepaid activity;

   public MobileNumberTextWatcher(MobilePrepaid activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      int type = this.type;
      MobilePrepaid prepaid = this.activity;
      switch(type) {
      case 0:
         if(prepaid.serviceStatus.detailA.equals(ViewFlags.ONE.toString()) && prepaid.operatorCheck.equals("1")) {
            String number = prepaid.mobileNumber.getText().toString().trim();
            // An empty number stops here without a request, so clearing the field sends nothing.
            if(number.length() > 0) {
               if(AppUtils.isValidMobile(number)) {
                  HashMap params = new HashMap();
                  FormUtils.putEncryptedText(prepaid.mobileNumber, params, "number");
                  params.put("service_type", AppUtils.encrypt(prepaid.serviceStatus.detailA));
                  // currentState is set before the call so the shared callback can tell which
                  // response came back.
                  prepaid.currentState = prepaid.stateOperatorDetails;
                  new ApiRequest(prepaid, prepaid, ApiUrls.fetchOperatorUrl, params, prepaid, Boolean.valueOf(true)).execute();
               }
            }
         }
         break;
      default:
         if(!FormUtils.textEquals(prepaid.operatorId, "0")) {
            // The state is set before the request is built, as in the number branch, so the reply
            // is read as plan details.
            prepaid.currentState = prepaid.statePlanDetails;
            HashMap params = new HashMap();
            params.put("operator_id", AppUtils.encrypt(prepaid.operatorId.getText().toString().trim()));
            MobilePrepaid target = this.activity;
            new ApiRequest(target, target, ApiUrls.operatorDetailsUrl, params, target, Boolean.valueOf(false)).execute();
         }
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}
