// Stands in for the barcode scanner library's ViewFinderView (me.dm7.barcodescanner:core), the base of
// app/recharge/ui/ViewfinderOverlay: dims the preview outside a centred framing rectangle and outlines it.
// The library is served, but RetailerQRScanner reads its scanner view's private fields under their R8 names, so its own
// classes can't serve here and the scanner's pieces stay together.
package viewfinder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

public class BaseViewfinderView extends View {
    private final Paint mask = new Paint();
    private final Paint border = new Paint();
    private boolean squareViewFinder;
    private Rect framingRect;

    public BaseViewfinderView(Context context) {
        super(context);
        mask.setColor(0x60000000);
        border.setColor(Color.WHITE);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setSquareViewFinder(boolean square) {
        this.squareViewFinder = square;
        updateFramingRect(getWidth(), getHeight());
    }

    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFramingRect(w, h);
    }

    // Five eighths of the smaller side when square, else three quarters of the width by five eighths of the height.
    private void updateFramingRect(int w, int h) {
        if (w <= 0 || h <= 0) {
            framingRect = null;
            return;
        }
        int frameWidth = squareViewFinder ? Math.min(w, h) * 5 / 8 : w * 3 / 4;
        int frameHeight = squareViewFinder ? frameWidth : h * 5 / 8;
        int left = (w - frameWidth) / 2, top = (h - frameHeight) / 2;
        framingRect = new Rect(left, top, left + frameWidth, top + frameHeight);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = framingRect;
        if (frame == null) return;
        int w = canvas.getWidth(), h = canvas.getHeight();
        canvas.drawRect(0, 0, w, frame.top, mask);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mask);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, mask);
        canvas.drawRect(0, frame.bottom, w, h, mask);
        // A full outline and no laser here; the library's view strokes only the corners and draws
        // a blinking laser line.
        canvas.drawRect(frame, border);
    }
}
