/*
 * Abstraction over content committed by a keyboard: its URI, description, optional link URI, the
 * underlying object and a permission request.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentSource {
    Object getContent();

    ClipDescription getDescription();

    Uri getContentUri();

    Uri getLinkUri();

    void requestPermission();
}
