// Stands in for Lottie's GradientColor under its shrunk name, as the library piece app.gradient.ColorStopParser
// (Lottie's GradientColorParser) builds it: a com.airbnb.lottie.model.content.GradientColor with its two arrays
// readable as fields.
package s2;

import com.airbnb.lottie.model.content.GradientColor;

public class ColorStops extends GradientColor {
    public final float[] positions;
    public final int[] colors;

    public ColorStops(float[] positions, int[] colors) {
        super(positions, colors);
        this.positions = positions;
        this.colors = colors;
    }
}
