// A piece of protobuf-javalite under the name the shrunk build gave it (its SchemaUtil: a the full runtime's message
// class (absent here), b and c the full runtime's unknown-field schemas, d the lite one), as
// com.google.protobuf.z1_2 (its schema registry) names it.
// SchemaUtil is package-private there and keeps these fields private.
package com.google.protobuf;

public final class d2_2 {
    public static final Class a = fullMessageClass();
    public static final m2_2 b = null;
    public static final m2_2 c = null;
    /**
     * Empty here, unlike the lite runtime's schema, which reads, writes and merges unknown fields.
     */
    public static final m2_2 d = new m2_2() {
    };

    private static Class fullMessageClass() {
        try {
            return Class.forName("com.google.protobuf.GeneratedMessageV3");
        } catch (Throwable e) {
            return null;
        }
    }

    private d2_2() {
    }
}
