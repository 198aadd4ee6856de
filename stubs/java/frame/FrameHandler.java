// Stands in for grpc-okhttp's frame reader factory (not served) under a shrunk name (library piece app.dispatch.DispatchTask).
package frame;

public class FrameHandler {
}
