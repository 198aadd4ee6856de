/*
 * Static forwarding wrappers with no logic of their own; each passes its arguments straight to
 * AppUtils.
 */
package common;

import android.content.Context;

import app.util.AppUtils;

/**
 * The app's helpers under the names FundRequest uses: encode is AppUtils.encrypt, showMessage is
 * AppUtils.showToast.
 */
public final class CommonUtils {
    /**
     * Private, so the holder is never instantiated.
     */
    private CommonUtils() {
    }

    public static String encode(String text) {
        return AppUtils.encrypt(text);
    }

    public static void showMessage(Context context, String message) {
        AppUtils.showToast(context, message);
    }
}
