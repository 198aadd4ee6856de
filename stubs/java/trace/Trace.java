// Stands in for PerfMark (io.perfmark, not served) under a shrunk name (app.callbacks.MultiCallback.sendRequest). PerfMark records
// nothing until it is enabled, and nothing here enables it.
package trace;

public final class Trace {
    private Trace() {
    }

    public static void begin() {
    }

    public static void end() {
    }
}
