// Stands in for androidx.core's API 25 InputContentInfo helper (InputContentInfoCompat's Api25Impl), used by
// androidx.core's piece app.inputcontent.InputContentInfoWrapper.
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoFactory {
    private InputContentInfoFactory() {
    }

    /** The class set-up that the shrunk build left before the API 25 call; nothing is needed. */
    public static void prepare() {
    }

    public static InputContentInfo create(Uri contentUri, ClipDescription description, Uri linkUri) {
        return new InputContentInfo(contentUri, description, linkUri);
    }
}
