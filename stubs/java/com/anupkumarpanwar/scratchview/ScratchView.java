// Stands in for the scratch card library's ScratchView (anupkumarpanwar scratchview, not served): a grey cover over
// what lies beneath it, which the finger scratches away; once half of it is gone the cover is removed and the
// listener told.
package com.anupkumarpanwar.scratchview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ScratchView extends View {
    public interface IRevealListener {
        void onRevealed(ScratchView scratchView);

        void onRevealPercentChangedListener(ScratchView scratchView, float percent);
    }

    private static final float REVEAL_AT = 0.5f;

    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path stroke = new Path();
    private Bitmap cover;
    private Canvas coverCanvas;
    private boolean revealed;
    private IRevealListener revealListener;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, AttributeSet attrs) {
        // The AttributeSet goes only to View: this stub reads none of the library's own overlay
        // attributes and always covers the view with plain light grey.
        super(context, attrs);
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStyle(Paint.Style.STROKE);
        eraser.setStrokeCap(Paint.Cap.ROUND);
        eraser.setStrokeWidth(getResources().getDisplayMetrics().density * 40);
    }

    public void setRevealListener(IRevealListener listener) {
        this.revealListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        cover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        coverCanvas.drawColor(revealed ? Color.TRANSPARENT : Color.LTGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cover != null && !revealed) canvas.drawBitmap(cover, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || coverCanvas == null) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stroke.reset();
                stroke.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                stroke.lineTo(event.getX(), event.getY());
                coverCanvas.drawPath(stroke, eraser);
                break;
            case MotionEvent.ACTION_UP:
                stroke.lineTo(event.getX(), event.getY());
                coverCanvas.drawPath(stroke, eraser);
                checkRevealed();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    // The share of the cover scratched away, from a 20 x 20 grid of samples.
    private void checkRevealed() {
        int cleared = 0, samples = 0;
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 20; j++) {
                int x = (int) ((i + 0.5f) * cover.getWidth() / 20), y = (int) ((j + 0.5f) * cover.getHeight() / 20);
                if (Color.alpha(cover.getPixel(x, y)) == 0) cleared++;
                samples++;
            }
        }
        float percent = cleared / (float) samples;
        if (revealListener != null) revealListener.onRevealPercentChangedListener(this, percent);
        if (percent >= REVEAL_AT) {
            revealed = true;
            if (revealListener != null) revealListener.onRevealed(this);
        }
    }
}
