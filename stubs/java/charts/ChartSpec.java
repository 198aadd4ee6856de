// Stands in for AnyChart's Cartesian column chart (AnyChart-Android, not served), under the name QRCollectionReport
// uses.
package charts;

import chart.JsElement;

public class ChartSpec extends JsElement {
    public ChartSpec() {
        super("anychart.column()");
    }
}
