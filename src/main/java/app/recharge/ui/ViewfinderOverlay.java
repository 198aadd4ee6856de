/*
 * Draws a scanner overlay with a square viewfinder and then draws a caption in white, anti-aliased
 * 40 sp text on top of the frame drawn by the base view. Where the caption goes depends on whether
 * a framing rectangle exists yet.
 */
package app.recharge.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;

import viewfinder.BaseViewfinderView;

/**
 * Square viewfinder that draws a caption below its framing rectangle
 */
public final class ViewfinderOverlay extends BaseViewfinderView {
    public final Paint textPaint = new Paint();

    /**
     * Initialize the overlay
     *
     * @param context The parent context
     */
    public ViewfinderOverlay(Context context) {
        super(context);

        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setAntiAlias(true);
        // Converts 40 sp to pixels with the display's metrics, so the text size follows the user's
        // font scale.
        float textPixelSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                40, getResources().getDisplayMetrics()
        );
        this.textPaint.setTextSize(textPixelSize);
        setSquareViewFinder(true);
    }

    /**
     * Draws the viewfinder and the caption over it
     *
     * @param canvas Canvas
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Rect framingRect = getFramingRect();

        float overlayTextMargin = 10f;

        float textX;
        float textY = overlayTextMargin;
        // With a frame, the baseline sits one text size plus 10 px below the frame's bottom,
        // aligned with its left edge; for example, a bottom of 800 and a size of 120 give y = 930.
        // Without a frame, y stays at 10 and x is derived from the canvas height.
        if (framingRect != null) {
            textY = overlayTextMargin + (this.textPaint.getTextSize() + framingRect.bottom);
            textX = framingRect.left;
        } else {
            textX = canvas.getHeight() - this.textPaint.getTextSize() - overlayTextMargin;
        }

        canvas.drawText("", textX, textY, this.textPaint);
    }
}
