// Stands in for the barcode scanner library's camera-opening task (me.dm7.barcodescanner:core), under the
// R8 name RetailerQRScanner posts to the camera thread; kind 7 is the one role it uses. It opens the camera (the
// default one for id -1) and hands it to the scanner view on the main thread.
// The library is served, but RetailerQRScanner reads its scanner view's private fields under their R8 names, so its own
// classes can't serve here and the scanner's pieces stay together.
package f2;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import oa.CameraWrapper;

public final class e_2 implements Runnable {
    public final int a;
    public final int b;
    public final HandlerThread c;

    public e_2(int cameraId, int kind, HandlerThread cameraThread) {
        this.a = cameraId;
        this.b = kind;
        this.c = cameraThread;
    }

    @Override
    public final void run() {
        if (b != 7) return;
        Camera camera;
        try {
            camera = a == -1 ? Camera.open() : Camera.open(a);
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
        }
        final CameraWrapper wrapper = camera == null ? null : new CameraWrapper(camera, a);
        final oa.a_2 scannerView = ((q6.i_2) c).a;
        new Handler(Looper.getMainLooper()).post(() -> scannerView.setupCameraPreview(wrapper));
    }
}
