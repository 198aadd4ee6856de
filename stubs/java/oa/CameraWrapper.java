// Stands in for the barcode scanner library's CameraWrapper (me.dm7.barcodescanner:core): an open camera
// and its id.
// The library is served, but RetailerQRScanner reads its scanner view's private fields under their R8 names, so its own
// classes can't serve here and the scanner's pieces stay together.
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
