// A piece of protobuf-javalite under the name the shrunk build gave it (its Internal), as com.google.protobuf.z1_2
// (its schema registry) names it.
// Internal keeps its UTF_8 package-private.
package com.google.protobuf;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class w0_2 {
    public static final Charset a = StandardCharsets.UTF_8;

    private w0_2() {
    }
}
