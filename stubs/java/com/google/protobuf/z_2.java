// A piece of protobuf-javalite under the name the shrunk build gave it (its ExtensionSchemas: a the lite runtime's,
// b the full runtime's, absent here), as com.google.protobuf.z1_2 (its schema registry) names it.
// ExtensionSchemas is package-private there and keeps these fields private.
package com.google.protobuf;

public final class z_2 {
    public static final y_2 a = new y_2() {
    };
    public static final y_2 b = null;

    private z_2() {
    }
}
