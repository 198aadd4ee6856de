// Stands in for PerfMark's Tag (io.perfmark:perfmark-api is served but not in the pom: the calls beside it have no PerfMark
// counterpart), read by the library piece app.transport.task.StreamTask.
package app.trace;

public final class TraceTag {
}
