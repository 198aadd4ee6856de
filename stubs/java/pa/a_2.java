// Stands in for the barcode scanner library's ZXingScannerView.ResultHandler (me.dm7.barcodescanner:zxing, not
// served), under the R8 name RetailerQRScanner implements: receives what was scanned.
package pa;

import com.google.zxing.Result;

public interface a_2 {
    void handleResult(Result result);
}
