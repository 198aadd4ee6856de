// Stands in for PerfMark (io.perfmark, not served) as the library piece app.transport.task.StreamTask calls it.
// PerfMark records nothing until it is enabled, and nothing here enables it.
package app.trace;

public final class Tracer {
    private Tracer() {
    }

    public static void begin() {
    }

    public static void attach() {
    }

    public static void end() {
    }
}
