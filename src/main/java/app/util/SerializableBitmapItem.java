/*
 * Carries a code, a name, a detail string and a bitmap, and shows as its name wherever toString is
 * used, such as in an ArrayAdapter row.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.Serializable;

public final class SerializableBitmapItem implements Serializable {
    public final String code;
    public final String name;
    public final String detail;
    /**
     * Transient: Java serialization skips the bitmap, so a deserialized copy has a null bitmap.
     */
    public final transient Bitmap bitmap;

    public SerializableBitmapItem(String code, String name, String detail, Bitmap bitmap) {
        this.code = code;
        this.name = name;
        this.detail = detail;
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return name;
    }
}
