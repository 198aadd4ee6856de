// Stands in for androidx.core's ResourcesCompat.FontCallback under its shrunk name (library piece
// app.resources.ImageSuccessRunnable kind 0): it is one.
package app.resources;

import androidx.core.content.res.ResourcesCompat;

public abstract class FontRetrievalCallback extends ResourcesCompat.FontCallback {
}
