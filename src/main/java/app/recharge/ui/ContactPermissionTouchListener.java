/*
 * Turns a tap on the trailing icon of a phone-number field into a contact pick. When a touch is
 * released, it checks whether the raw X position falls within the width of the field's right
 * compound drawable. If so, it either requests the contacts-read permission or, when that
 * permission is already granted, calls pickContact on the owning screen. The permission answer
 * reaches that screen under request code 6571.
 */
package app.recharge.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fennotro.home.Service;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class ContactPermissionTouchListener implements View.OnTouchListener {
   public final com.fennotro.home.Service service;
   public final EditText editText;

   public ContactPermissionTouchListener(final Service service, final EditText editText) {
      this.service = service;
      this.editText = editText;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      boolean handled;
      // Only the release action is examined, so down and move events fall through and return
      // false.
      if(event.getAction() == 1) {
         // Touch released over the right-hand drawable of the field
         if(event.getRawX() >= (float)(this.editText.getRight() - this.editText.getCompoundDrawables()[2].getBounds().width())) {
            Service activity = this.service;
            // Any value other than 0, the granted result, means the permission is still missing.
            if(ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") != 0) {
               if(ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_CONTACTS")) {
                  ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_CONTACTS"}, 6571);
               } else {
                  ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_CONTACTS"}, 6571);
               }
            } else {
               Service target = this.service;
               target.pickContact();
            }
            // Returning true consumes the release, so the field does not also treat it as an
            // ordinary touch.
            handled = true;
            return handled;
         }
      }

      handled = false;
      return handled;
   }
}
