/*
 * Decides what a touch on a view does, based on a kind code fixed at construction. Only kind 7
 * does any work. Every other kind consumes every touch by returning true. For kind 7 the host must
 * be a MobilePrepaid. A release near the right edge of its mobileNumber field either asks for the
 * contacts permission or, if the permission is already granted, opens the contact picker.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.home.MobilePrepaid;

import androidx.core.app.ActivityCompat;
import permission.PermissionRequester;

import androidx.core.content.ContextCompat;

public final class DrawableTouchListener implements View.OnTouchListener
{
    /**
     * The activity this listener acts on; kind 7 casts it to MobilePrepaid, so it has to be one
     * for that kind.
     */
    public final AppCompatActivity host;
    /**
     * Chooses the branch in onTouch; only the value 7 has a case of its own.
     */
    public final int kind;
    
    public DrawableTouchListener(final AppCompatActivity host, final int kind) {
        this.kind = kind;
        this.host = host;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (this.kind) {
            default: {
                return true;
            }
            case 7: {
                boolean handled = false;
                // Only a release over the end drawable of the number field counts.
                check: {
                    // Action 1 is MotionEvent.ACTION_UP, so presses and moves fall through and
                    // return false.
                    if (motionEvent.getAction() != 1) {
                        break check;
                    }
                    // Index 2 of getCompoundDrawables is the right-hand drawable. With a right
                    // edge of 600 and a drawable width of 48 the threshold is 552, so a release at
                    // raw X 560 passes and one at 540 does not.
                    if (motionEvent.getRawX() < ((MobilePrepaid)this.host).mobileNumber.getRight() - ((MobilePrepaid)this.host).mobileNumber.getCompoundDrawables()[2].getBounds().width()) {
                        break check;
                    }
                    // A result of 0 is PackageManager.PERMISSION_GRANTED; any other value means
                    // the permission is missing.
                    if (ContextCompat.checkSelfPermission(this.host, "android.permission.READ_CONTACTS") != 0) {
                        final int defaultValue = PermissionRequester.DEFAULT_VALUE;
                        ActivityCompat.shouldShowRequestPermissionRationale(this.host, "android.permission.READ_CONTACTS");
                        // Request code 6571 identifies this request in the host's
                        // onRequestPermissionsResult. The touch is consumed, but the picker does
                        // not open on this touch.
                        ActivityCompat.requestPermissions(this.host, new String[] { "android.permission.READ_CONTACTS" }, 6571);
                        return true;
                    }
                    ((MobilePrepaid)this.host).requestContactPicker();
                    // Only this path and the permission request consume the event; every other
                    // event returns false and goes on to the view's normal handling.
                    handled = true;
                }
                return handled;
            }
        }
    }
}
