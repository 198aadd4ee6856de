// Stands in for grpc's InternalChannelz.Security (not served) under a shrunk name (library piece
// app.dispatch.DispatchTask): the TLS session of a connection.
package net;

import javax.net.ssl.SSLSession;

public final class SecurityInfo {
    public final SSLSession session;

    public SecurityInfo(SSLSession session) {
        this.session = session;
    }
}
