// Stands in for grpc-okhttp's HTTP/2 ErrorCode under a shrunk name (library piece app.dispatch.DispatchTask).
// grpc-okhttp's transport keeps the members the piece reads private, and grpc-okhttp isn't among the app's libraries.
package frame;

/**
 * Holds only three of grpc-okhttp's ErrorCode constants, and none of its wire codes.
 */
public enum ErrorCode {
    NO_ERROR,
    PROTOCOL_ERROR,
    INTERNAL_ERROR
}
