// Stands in for the barcode scanner library's BarcodeScannerView (me.dm7.barcodescanner:core), under the R8
// name and fields RetailerQRScanner uses: m is the open camera, n its preview, q the thread the camera is opened on.
// Its own frames hold the preview, the viewfinder on top of it, and the field in which the user supplies the scan.
// The library is served, but RetailerQRScanner reads its scanner view's private fields under their R8 names, so its own
// classes can't serve here and the scanner's pieces stay together.
package oa;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class a_2 extends FrameLayout {
    public CameraWrapper m;
    public b_2 n;
    public q6.i_2 q;

    public a_2(Context context) {
        super(context);
    }

    /**
     * On the main thread, once the camera thread has opened the camera (null when none could be opened).
     */
    public void setupCameraPreview(CameraWrapper camera) {
        this.m = camera;
        if (camera == null) return;
        if (n != null) removeView(n);
        // Only swaps the preview; the library also rebuilds its layout and viewfinder and
        // reapplies flash and autofocus.
        n = new b_2(getContext(), camera);
        addView(n, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
