/*
 * Saves one on/off setting when its switch changes and confirms the change with a toast.
 * settingId, fixed at construction, selects the SharedPreferences key: 0 is show_image, 1
 * login_using_fingerprint, 2 validate_pin, 3 ift_pin, and any other value login_pin. Each branch
 * stores the new checked state and then picks the matching on or off message.
 */
package app.adapter;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.fennotro.settings.AppSettings;

import app.util.AppUtils;
import app.util.ResponseCodes;

import in.thedreammoney.R;

public final class SwitchChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final SharedPreferences preferences;
    public final AppSettings settings;
    /**
     * Selects which preference is written. Values below 0 or above 3 fall through to the login_pin
     * branch.
     */
    public final int settingId;

    public SwitchChangeListener(AppSettings appSettings, SharedPreferences sharedPreferences, int i) {
        this.settingId = i;
        this.settings = appSettings;
        this.preferences = sharedPreferences;
    }

    /**
     * The switch argument is not read; only isChecked and settingId decide what is written and
     * which message appears.
     */
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        String message;
        int i = this.settingId;
        int messageId = 0;
        androidx.appcompat.app.AppCompatActivity activity = this.settings;
        SharedPreferences sharedPreferences = this.preferences;
        switch (i) {
            case 0:
                // commit writes synchronously, so the value is stored before the toast appears and
                // before any later read of this preference.
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putBoolean("show_image", isChecked);
                edit.commit();
                int imageCode = ResponseCodes.DEFAULT_TYPE;
                if (isChecked) {
                    messageId = R.string.popup_image_is_now_on;
                } else {
                    messageId = R.string.popup_image_is_now_off;
                }
                message = activity.getResources().getString(messageId);
                break;
            case 1:
                SharedPreferences.Editor edit2 = sharedPreferences.edit();
                edit2.putBoolean("login_using_fingerprint", isChecked);
                edit2.commit();
                int fingerprintCode = ResponseCodes.DEFAULT_TYPE;
                if (isChecked) {
                    messageId = R.string.login_using_fingerprint_is_now_on;
                } else {
                    messageId = R.string.login_using_fingerprint_is_now_off;
                }
                message = activity.getResources().getString(messageId);
                break;
            case 2:
                SharedPreferences.Editor edit3 = sharedPreferences.edit();
                edit3.putBoolean("validate_pin", isChecked);
                edit3.commit();
                int validateCode = ResponseCodes.DEFAULT_TYPE;
                if (isChecked) {
                    messageId = R.string.validate_pin_is_now_on;
                } else {
                    messageId = R.string.validate_pin_is_now_off;
                }
                message = activity.getResources().getString(messageId);
                break;
            case 3:
                SharedPreferences.Editor edit4 = sharedPreferences.edit();
                edit4.putBoolean("ift_pin", isChecked);
                edit4.commit();
                int iftCode = ResponseCodes.DEFAULT_TYPE;
                if (isChecked) {
                    messageId = R.string.validate_pin_is_now_on;
                } else {
                    messageId = R.string.validate_pin_is_now_off;
                }
                message = activity.getResources().getString(messageId);
                break;
            default:
                SharedPreferences.Editor edit5 = sharedPreferences.edit();
                edit5.putBoolean("login_pin", isChecked);
                edit5.commit();
                int loginCode = ResponseCodes.DEFAULT_TYPE;
                if (isChecked) {
                    messageId = R.string.login_pin_is_now_on;
                } else {
                    messageId = R.string.login_pin_is_now_off;
                }
                message = activity.getResources().getString(messageId);
                break;
        }
        // Every branch sets message, so a toast appears for each change, including changes made
        // from code with setChecked.
        AppUtils.showToast(activity, message);
    }
}
