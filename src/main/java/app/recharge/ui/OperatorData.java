/*
 * Immutable holder of a key, a display label and an untyped list of options.
 */
package app.recharge.ui;

import java.util.ArrayList;

public final class OperatorData {
    public final String key;
    public final String label;
    public final ArrayList options;

    public OperatorData(String key, String label, ArrayList options) {
        this.key = key;
        this.label = label;
        this.options = options;
    }
}
