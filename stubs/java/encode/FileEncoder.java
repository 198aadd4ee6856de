// Stands in for Glide's ResourceEncoder under a shrunk name (app.work.ActivityHolder, Glide's BitmapDrawableEncoder).
package encode;

import java.io.File;

public interface FileEncoder {
    boolean encodeToFile(Object data, File file, EncodeOptions options);

    int getSize(EncodeOptions options);
}
