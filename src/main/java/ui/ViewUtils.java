/*
 * Two separate parts share the class: a static press-scale effect for any views, and per-instance
 * throttle state made of a main-looper Handler and a delay.
 */
package ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * The press feedback of the app's buttons, rows and tiles, and the state of a click throttle
 * (app.util.ThrottledClickListener lets a click through only while no message is pending on
 * handler, then holds the next one for delayMillis).
 */
public final class ViewUtils {
    /** Scale of a view while a finger holds it down. */
    private static final float PRESSED_SCALE = 0.95f;
    /**
     * Both the shrink and the spring back take 80 ms.
     */
    private static final long PRESS_DURATION_MS = 80;

    /**
     * Bound to the main looper, so messages posted for the throttle run on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final long delayMillis;

    public ViewUtils(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    /**
     * Each view shrinks a little while pressed and springs back when released. The touch is not
     * consumed, so the view's own click listener still runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyClickEffect(View... views) {
        for (View view : views) {
            view.setOnTouchListener((v, event) -> {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // animate() starts from the current scale, so a quick release in the
                        // middle of the shrink springs back from wherever it got to.
                        v.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(PRESS_DURATION_MS).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    // CANCEL is handled as well as UP, so a press that a scrolling parent takes
                    // over still gets its size back.
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(PRESS_DURATION_MS).start();
                        break;
                    default:
                        break;
                }
                return false;
            });
        }
    }
}
