/*
 * Input connection wrapper that lets a handler intercept rich content, such as images, committed
 * by a keyboard. commitContent first offers the content to the callback. If the callback returns
 * true the commit counts as handled; otherwise the wrapped connection receives it unchanged.
 */
package app.inputcontent;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import com.google.firebase.inappmessaging.a_2;

import app.util.ActionHandler;

public final class ContentInputConnection extends InputConnectionWrapper {
    public final a_2 callback;

    public ContentInputConnection(InputConnection inputConnection, a_2 callback) {
        // Passing false makes the wrapper immutable, so setTarget cannot later replace the wrapped
        // connection.
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        // Content info is only wrapped on API 25 and above.
        ActionHandler inputContentInfoWrapper = (inputContentInfo == null || Build.VERSION.SDK_INT < 25) ? null : new ActionHandler(new InputContentInfoWrapper(inputContentInfo), 9);
        if (this.callback.d(inputContentInfoWrapper, i, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, i, bundle);
    }
}
