// Stands in for AnyChart's chart settings (scale, credits, interactivity; AnyChart-Android, not served), under the name
// QRCollectionReport uses; the int names which setting, and the script line alone decides what it does.
package chartproperties;

import chart.JsElement;

public class JsProperty extends JsElement {
    public JsProperty(String js) {
        super(js);
    }

    public JsProperty(String js, int setting) {
        super(js);
    }
}
