// Stands in for AnyChart's column series (AnyChart-Android, not served), under the name QRCollectionReport uses.
package chartseries;

import chart.JsElement;

public class JsChart extends JsElement {
    public JsChart(String js) {
        super(js);
    }
}
