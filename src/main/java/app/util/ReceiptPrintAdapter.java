/*
 * Feeds an existing PDF to the Android print framework. onLayout reports one document named after
 * the URI's last path segment, then onWrite streams the content URI's bytes unchanged into the
 * print destination. Because the bytes pass through as they are, the requested page ranges are not
 * used and a finished write always reports all pages.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prints a receipt PDF that is already written: the document is the file's bytes, copied as they are.
 */
public final class ReceiptPrintAdapter extends PrintDocumentAdapter {
    public final Context context;
    public final Uri uri;

    public ReceiptPrintAdapter(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        // A cancelled layout reports cancellation and nothing else.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // Falls back to receipt.pdf when the URI has no last segment; a URI ending in /r1.pdf is
        // named r1.pdf.
        String name = uri.getLastPathSegment() == null ? "receipt.pdf" : uri.getLastPathSegment();
        // true marks the layout as changed, so the framework goes on to ask for the content
        // through onWrite.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder(name).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until end of stream or until cancellation; a cancel mid-copy
            // leaves a partial file, which is then reported as cancelled.
            while ((read = in.read(buffer)) > 0 && !cancellationSignal.isCanceled()) {
                out.write(buffer, 0, read);
            }
            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception e) {
            // Any exception, from opening the URI, reading or writing, reports failure with its
            // message, which may be null.
            callback.onWriteFailed(e.getMessage());
        }
    }
}
