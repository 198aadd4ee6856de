// Stands in for androidx.core's InputContentInfoCompat API 25 implementation (package-private there) under its shrunk name (app.util.ActionHandler
// kind 9): the platform InputContentInfo.
package m0;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class d_2 {
    public final InputContentInfo info;

    public d_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        info = new InputContentInfo(contentUri, description, linkUri);
    }
}
