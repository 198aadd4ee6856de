// Stands in for AnyChart's ValueDataEntry (AnyChart-Android, not served), under the name QRCollectionReport uses: one
// labelled value of a series.
package chartdata;

import chart.JsElement;

import java.util.Locale;

public class DataPoint {
    private final String x;
    private final double value;

    public DataPoint(String x, double value) {
        this.x = x;
        this.value = value;
    }

    public String generateJs() {
        return String.format(Locale.US, "{x: %s, value: %s}", JsElement.quote(x), value);
    }
}
