// A piece of protobuf-javalite under the name the shrunk build gave it (its MessageSetSchema), as
// com.google.protobuf.z1_2 (its schema registry) names it.
// MessageSetSchema is package-private there, with a private constructor.
package com.google.protobuf;

public final class u1_2 implements c2_2 {
    public final m2_2 unknownFieldSchema;
    public final y_2 extensionSchema;
    public final Object defaultInstance;

    public u1_2(m2_2 unknownFieldSchema, y_2 extensionSchema, Object defaultInstance) {
        this.unknownFieldSchema = unknownFieldSchema;
        this.extensionSchema = extensionSchema;
        this.defaultInstance = defaultInstance;
    }
}
