/*
 * Wraps a click listener so clicks pass through at most once per delay window. A delayed empty
 * message 0 on the ViewUtils handler marks the window, and further clicks are dropped while it is
 * pending. Listeners built with the same ViewUtils share one window.
 */
package app.util;

import android.os.Handler;
import android.view.View;

import ui.ViewUtils;

public final class ThrottledClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;
    public final ViewUtils throttle;

    public ThrottledClickListener(View.OnClickListener onClickListener, ViewUtils viewUtils) {
        this.throttle = viewUtils;
        this.delegate = onClickListener;
    }

    // Ignores clicks while the throttle message is still pending
    public final void dispatchClick(View view) {
        ViewUtils viewUtils = this.throttle;
        if (!((Handler) viewUtils.handler).hasMessages(0)) {
            View.OnClickListener onClickListener = this.delegate;
            if (onClickListener != null) {
                onClickListener.onClick(view);
            }
            ((Handler) viewUtils.handler).sendEmptyMessageDelayed(0, viewUtils.delayMillis);
        }
    }

    @Override
    public final void onClick(View view) {
        dispatchClick(view);
    }
}
