/*
 * A serializable id and label pair whose toString returns the label, so list widgets show the
 * label while the id travels with the item.
 */
package app.util;

import java.io.Serializable;

public final class ChoiceItem implements Serializable {
    public final String id;
    public final String label;

    public ChoiceItem(String str, String str2) {
        this.id = str;
        this.label = str2;
    }

    @Override
    public final String toString() {
        return this.label;
    }
}
