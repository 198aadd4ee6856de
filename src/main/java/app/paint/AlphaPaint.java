/*
 * Paint subclass that ignores text locale changes and whose setAlpha clamps its argument to
 * 0..255. Before API 30 it sets alpha by rebuilding the color while keeping its RGB part. From API
 * 30 on, it passes the clamped value to Paint.setAlpha.
 */
package app.paint;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import app.graphics.GraphicsUtils;

public final class AlphaPaint extends Paint {
    // Text locales are intentionally ignored.
    @Override
    public final void setTextLocales(LocaleList localeList) {
    }

    public AlphaPaint(int i) {
        super(i);
    }

    /**
     * Sets Paint.ANTI_ALIAS_FLAG (1) and the given Porter-Duff transfer mode.
     */
    public AlphaPaint(PorterDuff.Mode mode, int i) {
        super(1);
        setXfermode(new PorterDuffXfermode(mode));
    }

    public AlphaPaint() {
    }

    public AlphaPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    @Override
    public final void setAlpha(int i) {
        if (Build.VERSION.SDK_INT < 30) {
            // Before API 30 the alpha is written into the color's top byte.
            int color = getColor() & 16777215;
            PointF point = GraphicsUtils.tempPoint;
            // For example, alpha 300 clamps to 255, turning a color of 0x80FF0000 into 0xFFFF0000,
            // while alpha -5 clamps to 0 and gives 0x00FF0000.
            setColor(color | (Math.max(0, Math.min(255, i)) << 24));
            return;
        }
        PointF point = GraphicsUtils.tempPoint;
        super.setAlpha(Math.max(0, Math.min(255, i)));
    }
}
