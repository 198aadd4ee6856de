// Stands in for grpc-okhttp's OkHttpTlsUpgrader under a shrunk name (library piece app.dispatch.DispatchTask):
// it layers TLS over the socket and checks the host name.
// grpc-okhttp's transport keeps the members the piece reads private, and grpc-okhttp isn't among the app's libraries.
package transport;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class SslSockets {
    private SslSockets() {
    }

    public static SSLSocket upgrade(SSLSocketFactory factory, HostnameVerifier verifier, Socket socket, String host, int port,
            Object connectionSpec) throws IOException {
        // Unlike grpc-okhttp, connectionSpec is unread, no ALPN h2 is required, and a null
        // verifier skips the host check.
        SSLSocket sslSocket = (SSLSocket) factory.createSocket(socket, host, port, true);
        sslSocket.startHandshake();
        if (verifier != null && !verifier.verify(host, sslSocket.getSession())) {
            throw new SSLPeerUnverifiedException("Cannot verify hostname: " + host);
        }
        return sslSocket;
    }
}
