// Stands in for Lottie's MiscUtils scratch point (com.airbnb.lottie.utils, kept private there) under its shrunk name,
// read by Lottie's GradientColorParser piece app.gradient.ColorStopParser.
package x2;

import android.graphics.PointF;

public final class PointUtils {
    public static final PointF sharedPoint = new PointF();

    private PointUtils() {
    }
}
