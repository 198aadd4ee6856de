// A piece of protobuf-javalite under the name the shrunk build gave it (its NewInstanceSchemas: a the full
// runtime's, b the lite one), as com.google.protobuf.z1_2 (its schema registry) names it.
// NewInstanceSchemas is package-private there and keeps these fields private.
package com.google.protobuf;

public final class w1_2 {
    public static final v1_2 a = new v1_2() {
    };
    public static final v1_2 b = new v1_2() {
    };

    private w1_2() {
    }
}
