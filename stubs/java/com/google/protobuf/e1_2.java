// A piece of protobuf-javalite under the name the shrunk build gave it (its ListFieldSchemas: a the full runtime's,
// b the lite one), as com.google.protobuf.z1_2 (its schema registry) names it.
// ListFieldSchemas is package-private there and keeps these fields private.
package com.google.protobuf;

public final class e1_2 {
    public static final e1_2 a = new e1_2();
    public static final e1_2 b = new e1_2();

    private e1_2() {
    }
}
