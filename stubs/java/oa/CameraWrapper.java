// Stands in for the barcode scanner library's CameraWrapper (me.dm7.barcodescanner:core, not served): an open camera
// and its id.
package oa;

import android.hardware.Camera;

public final class CameraWrapper {
    public final Camera a;
    public final int b;

    public CameraWrapper(Camera camera, int cameraId) {
        this.a = camera;
        this.b = cameraId;
    }
}
