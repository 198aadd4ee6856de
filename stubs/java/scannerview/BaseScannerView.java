// Stands in for the barcode scanner library's ZXingScannerView (me.dm7.barcodescanner:zxing), the base of
// app/recharge/ui/QrScannerView. A camera is a device: this one decodes no camera frames. The scan result is what the
// user types into the field at the bottom and confirms, or what a test hands to deliverResult.
// The library is served, but RetailerQRScanner reads its scanner view's private fields under their R8 names, so its own
// classes can't serve here and the scanner's pieces stay together.
package scannerview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import viewfinder.BaseViewfinderView;

public class BaseScannerView extends oa.a_2 {
    private List<BarcodeFormat> formats = new ArrayList<>();
    private pa.a_2 resultHandler;

    public BaseScannerView(Context context) {
        super(context);
        addView(createViewFinderView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        final EditText input = new EditText(context);
        input.setHint("Code text");
        input.setSingleLine(true);
        input.setTextColor(Color.WHITE);
        input.setHintTextColor(Color.LTGRAY);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener((v, actionId, event) -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return false;
            deliverResult(text);
            return true;
        });
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    protected View createViewFinderView(Context context) {
        return new BaseViewfinderView(context);
    }

    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = new ArrayList<>(formats);
    }

    public void setResultHandler(pa.a_2 resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * Hands the scanned text to the result handler, as a code of the first format asked for (QR code when none was).
     */
    public void deliverResult(String text) {
        // The handler stays set here after a result, while the library clears it and stops the
        // preview before calling it, so there a second scan needs a new setResultHandler.
        if (resultHandler == null) return;
        BarcodeFormat format = formats.isEmpty() ? BarcodeFormat.QR_CODE : formats.get(0);
        // Result points are null here, where the library passes the ones its decoder found.
        resultHandler.handleResult(new Result(text, text.getBytes(StandardCharsets.UTF_8), null, format));
    }
}
