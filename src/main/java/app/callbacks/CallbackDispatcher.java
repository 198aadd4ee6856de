/*
 * Routes several unrelated callback interfaces through one class. Each instance holds a target
 * object and a mode number, and each callback casts the target to the type it expects, so a wrong
 * pairing fails with a ClassCastException when the callback runs. Network errors, dialog buttons
 * and task completions switch on the mode to choose which screen method to run, while getPort,
 * apply and createClipPath ignore the mode. The ParamList constructors store names and values in a
 * String array, which toString prints as name and value lines.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Path;

import androidx.appcompat.widget.ApiRequest;

import app.util.AppUtils;
import app.util.DefaultValues2;
import app.util.StatusCallback;

import input.TaskAction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fennotro.CustomerVerifyEmailOTP;
import com.fennotro.LoginActivity;
import com.fennotro.MainActivity;
import com.fennotro.VerifyLoginEmailOTP;
import com.fennotro.VerifyOTP;
import com.fennotro.settings.EditPackage;
import com.fennotro.settings.VerifyEmailOTP;

import forms.FormUtils;

import dialogs.ActionCallback;
import dialogs.DialogAction;

import app.work.ActivityContextHolder;

import io.github.florent37.shapeofview.manager.ClipPathManager;

import hooks.ActivityCallback;

import web.StatusHolder;

import enums.EnumMapper;

import params.ParamList;

import locks.MonitorLock;

import lifecycle.LifecycleHook;

import com.android.volley.Response;
import com.android.volley.NetworkError;
import com.android.volley.VolleyError;

import errorlog.NetworkErrorLogger;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Mode values seen here are as follows. Modes 0, 2, 3 and the default pick OTP verification
 * screens. Modes 1, 5, 7 and 8 pick dialog actions. Mode 4 picks the IP lookup error path. Mode 13
 * comes with a StatusHolder target, and mode 14 with a ParamList.
 */
public final class CallbackDispatcher implements TaskAction, ActionCallback, Response.ErrorListener, ClipPathManager.ClipPathCreator, ActivityCallback, io.reactivex.functions.Function, LifecycleHook {
    public int mode;
    /**
     * This is the shared context for every callback. Its runtime type must match both the mode and
     * the interface method being invoked.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final int getPort() {
        // The target must be a StatusHolder. Its scheme is mapped to an ordinal, where 0 gives
        // port 443 and 1 gives port 80.
        StatusHolder status = (StatusHolder) this.target;
        int scheme = status.scheme;

        int port;
        switch (EnumMapper.ordinal(scheme)) {
            case 0:
                port = 443;
                break;
            case 1:
                port = 80;
                break;
            default:
                // Any other ordinal is treated as a programming error, so an AssertionError names
                // the scheme instead of returning a guessed port.
                throw new AssertionError(FormUtils.nameOf(scheme).concat(" not handled"));
        }
        return port;
    }

    @Override
    public final Object apply(Object o) {
        List list = (List) o;

        // Sorts the incoming list in place, using the target as the comparator, and returns that
        // same list. Callers therefore see their input reordered.
        Collections.sort(list, (Comparator) this.target);
        return list;
    }

    public final void lockTarget() {
        MonitorLock monitorLock = (MonitorLock) this.target;
        synchronized (monitorLock) {
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 4:
                ActivityContextHolder holder = (ActivityContextHolder) obj;
                Activity activity = (Activity) holder.activity;

                // A network error on the main or login screen retries the IP lookup instead of
                // reporting it. This repeats for as long as network errors keep arriving on those
                // screens.
                if ((activity instanceof MainActivity || activity instanceof LoginActivity) && error instanceof NetworkError) {
                    holder.fetchIpAddress();
                    return;
                }

                Context context = (Context) holder.context;
                int type = DefaultValues2.DEFAULT_TYPE;
                AppUtils.showToast(context, "Error fetching IP Address.");

                // The lookup address and a label are logged to Crashlytics before the exception,
                // so the report shows which request failed.
                FirebaseCrashlytics.getInstance().log("https://checkip.amazonaws.com");
                FirebaseCrashlytics.getInstance().log("IP Address Error");

                FirebaseCrashlytics.getInstance().recordException(error);
                return;
            default:
                // Every mode other than 4 treats the target as an ApiRequest. The progress
                // indicator is hidden, the error is logged with the request URL, and the listener
                // is told to show an empty status with the error flag set to true.
                ApiRequest request = (ApiRequest) obj;

                ApiRequest.hideProgress(request);
                NetworkErrorLogger.log((Context) request.context, error, (String) request.url);
                ((StatusCallback) request.listener).showStatus("", true);
        }
    }

    @Override
    public final void runAction(DialogAction dialog) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 1:
                dialog.dismiss();
                // Mode 1 reloads remote config on the main screen after closing the dialog.
                MainActivity mainActivity = (MainActivity) obj;
                int state = MainActivity.STATE_IDLE;
                mainActivity.initRemoteConfig();
                return;
            case 5:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            // Mode 8 also finishes the package editing screen.
            case 8:
                dialog.dismiss();
                ((EditPackage) obj).finish();
                return;
            default:
                dialog.dismiss();
        }
    }

    @Override
    public final void onComplete() {
        int i = this.mode;
        Object obj = this.target;
        // Each mode names the OTP screen that receives verifyOtp. The default branch assumes
        // VerifyEmailOTP, so an unlisted mode paired with another target fails the cast.
        switch (i) {
            case 0: {
                int state = CustomerVerifyEmailOTP.INITIAL_STATE;
                ((CustomerVerifyEmailOTP) obj).verifyOtp();
                return;
            }
            case 2: {
                int state = VerifyLoginEmailOTP.NONE;
                ((VerifyLoginEmailOTP) obj).verifyOtp();
                return;
            }
            case 3: {
                int state = VerifyOTP.DEFAULT_STATE;
                ((VerifyOTP) obj).verifyOtp();
                return;
            }
            default: {
                int state = VerifyEmailOTP.initialCode;
                ((VerifyEmailOTP) obj).verifyOtp();
            }
        }
    }

    @Override
    public final String toString() {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 14:
                StringBuilder builder = new StringBuilder();
                // Entries are read in pairs, with the name at an even index and the value at the
                // following odd index. The loop runs length / 2 times, so a trailing name without
                // a value is skipped. For {"a","1","b","2"}, the result is "a: 1\nb: 2\n".
                for (int index = 0; index < ((String[]) obj).length / 2; index++) {
                    int nameIndex = index * 2;
                    String str = null;
                    builder.append(nameIndex >= 0 && nameIndex < ((String[]) obj).length ? ((String[]) obj)[nameIndex] : null).append(": ");
                    int valueIndex = nameIndex + 1;
                    if (valueIndex >= 0 && valueIndex < ((String[]) obj).length) {
                        str = ((String[]) obj)[valueIndex];
                    }
                    builder.append(str).append("\n");
                }
                return builder.toString();
            default:
                // Modes other than 14 use the default Object string.
                return super.toString();
        }
    }

    /**
     * Mode 13 pairs with a StatusHolder target, for use by getPort.
     */
    public CallbackDispatcher(StatusHolder statusHolder) {
        this(statusHolder, 13);
        this.mode = 13;
    }

    public CallbackDispatcher(ParamList paramList) {
        this.mode = 14;
        // Stores names and values as one flat array, with names at even positions and values at
        // odd ones, in the layout toString expects.
        this.target = (String[]) paramList.namesAndValues.toArray(new String[paramList.namesAndValues.size()]);
    }

    /**
     * The int argument is ignored, and the mode is always 14.
     */
    public CallbackDispatcher(ParamList paramList, int i) {
        this(paramList);
        this.mode = 14;
    }

    @Override
    public final Path createClipPath(int width, int height) {
        Path path = new Path();
        // The circle is centred in the view and its radius is the smaller half-dimension. For
        // example, a 200 by 100 view gets a circle of radius 50 centred at (100, 50).
        float centerX = width / 2.0f;
        float heightF = height;
        float centerY = heightF / 2.0f;
        path.addCircle(centerX, centerY, Math.min(centerX, centerY), Path.Direction.CW);
        return path;
    }

    @Override
    public final boolean requiresBitmap() {
        return false;
    }

    @Override
    public final void onReset() {
    }
}
