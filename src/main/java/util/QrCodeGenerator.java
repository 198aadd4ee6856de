/*
 * Holds QR settings for a Context. The constructor sizes a square from the display, and content,
 * error correction level and margin start at defaults that callers can change.
 */
package util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

/**
 * The settings of a QR code picture: its text, its size in pixels (a square of three quarters of
 * the screen's shorter side), error correction level and quiet-zone margin in modules.
 */
public final class QrCodeGenerator {
    public static QrCodeGenerator instance;

    public String content = "";
    public int width;
    public int height;
    /**
     * L is the lowest ZXing error correction level.
     */
    public ErrorCorrectionLevel errorCorrection = ErrorCorrectionLevel.L;
    /**
     * Four modules, the quiet zone that the QR standard asks for.
     */
    public int margin = 4;

    public QrCodeGenerator(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // For example, a 1080 by 2340 screen gives 1080 * 3 / 4 = 810 pixels; integer division
        // drops any fraction.
        int size = Math.min(metrics.widthPixels, metrics.heightPixels) * 3 / 4;
        this.width = size;
        this.height = size;
    }
}
