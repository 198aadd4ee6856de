// Stands in for the barcode scanner library's CameraHandlerThread (me.dm7.barcodescanner:core), under the
// R8 name RetailerQRScanner uses: the running thread on which the scanner view's camera is opened.
// The library is served, but RetailerQRScanner reads its scanner view's private fields under their R8 names, so its own
// classes can't serve here and the scanner's pieces stay together.
package q6;

import android.os.HandlerThread;

public class i_2 extends HandlerThread {
    public final oa.a_2 a;

    public i_2(oa.a_2 scannerView) {
        super("CameraHandlerThread");
        this.a = scannerView;
        start();
    }
}
