// Stands in for the barcode scanner library's CameraPreview (me.dm7.barcodescanner:core), under the R8 name
// and members RetailerQRScanner uses: shows the camera's preview; c() stops it; m is the camera, s the frame callback
// (this stand-in decodes no frames, so none is set unless a caller sets one).
// The library is served, but RetailerQRScanner reads its scanner view's private fields under their R8 names, so its own
// classes can't serve here and the scanner's pieces stay together.
package oa;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class b_2 extends SurfaceView implements SurfaceHolder.Callback {
    public CameraWrapper m;
    public Camera.PreviewCallback s;

    public b_2(Context context, CameraWrapper camera) {
        super(context);
        this.m = camera;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (m == null) return;
        try {
            m.a.setPreviewDisplay(holder);
            m.a.setPreviewCallback(s);
            m.a.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; the library's CameraPreview stops and restarts the preview here, applying
     * orientation, preview size and autofocus.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        c();
    }

    public void c() {
        if (m == null) return;
        try {
            m.a.setPreviewCallback(null);
            m.a.stopPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
