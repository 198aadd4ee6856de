package app.recharge.ui;

import android.content.Context;

import scannerview.BaseScannerView;

/**
 * Scanner view built on the base scanner with default behaviour.
 */
public final class QrScannerView extends BaseScannerView {

    /**
     * Constructor to initialize the Scanner View
     */
    public QrScannerView(Context context) {
        super(context);
    }
}
