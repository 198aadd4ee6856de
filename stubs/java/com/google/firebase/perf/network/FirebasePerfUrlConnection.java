// Stands in for Firebase Performance Monitoring's URL instrumentation (com.google.firebase:firebase-perf, not served):
// opens the URL without measuring it.
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {
    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
