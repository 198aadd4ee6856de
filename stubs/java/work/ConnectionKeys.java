// Stands in for grpc's transport attribute keys (not served) under a shrunk name (library piece app.dispatch.DispatchTask).
package work;

public final class ConnectionKeys {
    public static final Object REMOTE_ADDRESS = "remote-addr";
    public static final Object LOCAL_ADDRESS = "local-addr";
    public static final Object SSL_SESSION = "ssl-session";

    private ConnectionKeys() {
    }
}
