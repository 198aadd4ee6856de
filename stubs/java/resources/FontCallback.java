// Stands in for androidx.core's ResourcesCompat.FontCallback under a shrunk name (library piece app.dispatch.DispatchTask
// opcode 0): it is one.
package resources;

import androidx.core.content.res.ResourcesCompat;

public abstract class FontCallback extends ResourcesCompat.FontCallback {
}
