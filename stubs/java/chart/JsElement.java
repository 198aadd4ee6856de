// Stands in for AnyChart's JsObject (AnyChart-Android, not served), under the name QRCollectionReport uses: a chart
// object, held in a script variable named jsBase.
package chart;

public class JsElement {
    private static int count;

    public final String jsBase;

    public JsElement(String js) {
        synchronized (JsElement.class) {
            jsBase = "obj" + (++count);
        }
        JsBridge.getInstance().addJsLine("var " + jsBase + " = " + js + ";");
    }

    public static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
