// Stands in for PerfMark's default link (io.perfmark:perfmark-api is served but not in the pom; the shrunk build typed the link
// as the merged androidx.lifecycle.NoOpListener), read by the library piece app.transport.task.StreamTask.
package app.trace;

public final class TraceDefaults {
    public static final androidx.lifecycle.NoOpListener LINK = new androidx.lifecycle.NoOpListener();

    private TraceDefaults() {
    }
}
