// Stands in for PerfMark as the library piece app.transport.task.StreamTask calls it (io.perfmark:perfmark-api is served but
// not in the pom: the shrunk calls lost their task names and tags, and PerfMark has no argument-free startTask).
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
