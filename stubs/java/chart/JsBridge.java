// Stands in for AnyChart's APIlib (AnyChart-Android, not served), under the name QRCollectionReport uses: collects the
// lines of chart script that the chart objects write, until a chart view takes them.
package chart;

public class JsBridge {
    private static final JsBridge INSTANCE = new JsBridge();

    private final StringBuilder script = new StringBuilder();

    public static JsBridge getInstance() {
        return INSTANCE;
    }

    public synchronized void addJsLine(String line) {
        script.append(line).append('\n');
    }

    /**
     * The script written since the last call.
     */
    public synchronized String takeScript() {
        String lines = script.toString();
        script.setLength(0);
        return lines;
    }
}
