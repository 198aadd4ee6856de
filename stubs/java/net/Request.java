// Stands in for a grpc call request (not served) under a shrunk name (library piece app.dispatch.DispatchTask).
package net;

public class Request {
}
