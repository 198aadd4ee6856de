// Stands in for CameraView's Size (com.otaliastudios.cameraview.size) under the name the shrunk build gave it, as the
// library piece app.gradient.ColorStopParser (CameraView's SizeSelectors filters) reads it.
package w6;

public class DataRepository extends com.otaliastudios.cameraview.size.Size {
    public final int width;
    public final int height;

    public DataRepository(int width, int height) {
        super(width, height);
        this.width = width;
        this.height = height;
    }
}
