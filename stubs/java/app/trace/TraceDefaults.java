// Stands in for PerfMark's default link (io.perfmark, not served), read by the library piece
// app.transport.task.StreamTask.
package app.trace;

public final class TraceDefaults {
    public static final androidx.lifecycle.n0_2 LINK = new androidx.lifecycle.n0_2();

    private TraceDefaults() {
    }
}
