// Stands in for grpc-okhttp's HTTP/2 ErrorCode (not served) under a shrunk name (library piece app.dispatch.DispatchTask).
package frame;

public enum ErrorCode {
    NO_ERROR,
    PROTOCOL_ERROR,
    INTERNAL_ERROR
}
