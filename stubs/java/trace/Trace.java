// Stands in for PerfMark under a shrunk name (app.callbacks.MultiCallback.sendRequest; io.perfmark:perfmark-api is served but
// not in the pom: the shrunk calls lost their task names, and PerfMark has no argument-free startTask). PerfMark records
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
