// Stands in for PerfMark's Tag (io.perfmark, not served), read by the library piece app.transport.task.StreamTask.
package app.trace;

public final class TraceTag {
}
