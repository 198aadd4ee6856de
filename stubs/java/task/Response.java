// Stands in for Volley's Response under a shrunk name (library piece app.dispatch.DispatchTask opcode 7): the parsed result
// or the error, and whether more responses follow.
package task;

public class Response {
    public Object result;
    public Object error;
    public boolean intermediate;
}
