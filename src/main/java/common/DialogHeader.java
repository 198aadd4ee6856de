/*
 * Hands text and alignment to DialogTitle unchanged; the gravity argument is accepted for the
 * callers' sake and then dropped.
 */
package common;

import dev.shreyaspatil.MaterialDialog.model.DialogTitle;
import dev.shreyaspatil.MaterialDialog.model.TextAlignment;

/**
 * A dialog's title with its alignment. The callers also pass the title's gravity, which the
 * alignment already gives.
 */
public final class DialogHeader extends DialogTitle {
    public DialogHeader(String text, TextAlignment alignment, int gravity) {
        super(text, alignment);
    }
}
