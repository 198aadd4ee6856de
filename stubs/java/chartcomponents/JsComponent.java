// Stands in for AnyChart's chart parts (axis, labels, tooltip; AnyChart-Android, not served), under the name
// QRCollectionReport uses; the int names which part, and the script line alone decides what it does.
package chartcomponents;

import chart.JsElement;

public class JsComponent extends JsElement {
    public JsComponent(String js, int part) {
        super(js);
    }
}
