// Stands in for the size filter of CameraView's SizeSelectors under its shrunk name, which the library piece
// app.gradient.ColorStopParser implements.
package w6;

public interface BoundsFilter {
    boolean matches(DataRepository size);
}
