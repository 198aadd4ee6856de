/*
 * Adapts the platform InputContentInfo to InputContentSource by forwarding each call to the
 * wrapped object. It is built either from a content URI, a description and an optional link URI
 * through InputContentInfoFactory, or from an existing object. That object must be an
 * InputContentInfo or the cast fails.
 */
package app.inputcontent;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements InputContentSource {
    public final InputContentInfo info;

    public InputContentInfoWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        InputContentInfoFactory.prepare();
        this.info = InputContentInfoFactory.create(uri, clipDescription, uri2);
    }

    public InputContentInfoWrapper(Object obj) {
        this.info = (InputContentInfo) obj;
    }

    @Override
    public final Object getContent() {
        return this.info;
    }

    @Override
    public final Uri getContentUri() {
        return this.info.getContentUri();
    }

    @Override
    public final void requestPermission() {
        this.info.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return this.info.getLinkUri();
    }

    @Override
    public final ClipDescription getDescription() {
        return this.info.getDescription();
    }
}
