// Stands in for the barcode scanner library's ZXingScannerView.ResultHandler (me.dm7.barcodescanner:zxing), under the R8
// name RetailerQRScanner implements: receives what was scanned.
// The library is served, but RetailerQRScanner reads its scanner view's private fields under their R8 names, so its own
// classes can't serve here and the scanner's pieces stay together.
package pa;

import com.google.zxing.Result;

public interface a_2 {
    void handleResult(Result result);
}
