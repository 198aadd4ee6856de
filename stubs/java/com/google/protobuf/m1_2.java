// A piece of protobuf-javalite under the name the shrunk build gave it (its MapFieldSchemas: a the full runtime's, b
// the lite one), as com.google.protobuf.z1_2 (its schema registry) names it.
// MapFieldSchemas is package-private there and keeps these fields private.
package com.google.protobuf;

public final class m1_2 {
    public static final m1_2 a = new m1_2();
    public static final m1_2 b = new m1_2();

    private m1_2() {
    }
}
