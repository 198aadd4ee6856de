// Stands in for Lottie's MiscUtils scratch point (com.airbnb.lottie.utils, kept private there), read by
// Lottie's LPaint piece app.paint.AlphaPaint.
package app.graphics;

import android.graphics.PointF;

public final class GraphicsUtils {
    public static final PointF tempPoint = new PointF();

    private GraphicsUtils() {
    }
}
