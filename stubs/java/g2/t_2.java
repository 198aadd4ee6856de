// Stands in for androidx.core's InputContentInfoCompat base implementation (package-private there) under a shrunk name (app.util.ActionHandler kind 9,
// before API 25): the three values it carries.
package g2;

import android.content.ClipDescription;
import android.net.Uri;

public final class t_2 {
    public final Uri contentUri;
    public final ClipDescription description;
    public final Uri linkUri;

    /**
     * kind and flags are ignored; androidx's base implementation takes only the three values.
     */
    public t_2(Uri contentUri, ClipDescription description, Uri linkUri, int kind, int flags) {
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
