// Stands in for an HTTP library's default-port lookup under a shrunk name, as app.callbacks.CallbackDispatcher implements it.
package hooks;

public interface ActivityCallback {
    int getPort();
}
