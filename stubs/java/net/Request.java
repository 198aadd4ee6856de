// Stands in for a grpc call request under a shrunk name (library piece app.dispatch.DispatchTask).
// grpc-okhttp's transport keeps the members the piece reads private, and grpc-okhttp isn't among the app's libraries.
package net;

public class Request {
}
