// Stands in for a grpc-okhttp request (not served) under a shrunk name (app.callbacks.MultiCallback.sendRequest).
package request;

public class Request {
}
