// Stands in for grpc-okhttp's frame reader factory under a shrunk name (library piece app.dispatch.DispatchTask).
// grpc-okhttp's transport keeps the members the piece reads private, and grpc-okhttp isn't among the app's libraries.
package frame;

public class FrameHandler {
}
