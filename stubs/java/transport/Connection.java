// Stands in for grpc-okhttp's OkHttpClientTransport under a shrunk name, as its start (library
// piece app.dispatch.DispatchTask connectSocket) reads and sets it.
// grpc-okhttp's transport keeps the members the piece reads private, and grpc-okhttp isn't among the app's libraries.
package transport;

import frame.ErrorCode;
import io.grpc.Attributes;
import io.grpc.Status;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

public class Connection {
    public Proxy proxy;
    public SocketFactory socketFactory = SocketFactory.getDefault();
    public InetSocketAddress address;
    public SSLSocketFactory sslSocketFactory;
    public HostnameVerifier hostnameVerifier;
    public String hostname;
    public int port;
    public Object connectionSpec;
    public Attributes attributes = Attributes.EMPTY;
    public Object frameHandler;
    public Object reader;
    public final Object lock = new Object();
    public Status closeStatus;
    public Exception failure;

    public static class Proxy {
        public SocketAddress address;
        public Object type;
        public String username;
        public String password;
    }

    public int getAuthority() {
        return port;
    }

    /** Opens a socket to the proxy; a proxy that needs a CONNECT handshake is not supported here. */
    public static Socket connectThroughProxy(Connection connection, Object type, InetSocketAddress proxyAddress, String username,
            String password) throws IOException {
        // type, username and password go unread, so no proxy credentials are sent.
        return connection.socketFactory.createSocket(proxyAddress.getAddress(), proxyAddress.getPort());
    }

    public void goAway(int lastStreamId, ErrorCode errorCode, Status status) {
        // Only keeps the status; grpc-okhttp's goAway also fails open streams and shuts the
        // transport down.
        closeStatus = status;
    }

    public void handleFailure(Exception e) {
        failure = e;
    }
}
