// A piece of protobuf-javalite under the name the shrunk build gave it (its MessageSchema; D builds one from a
// message's info), as com.google.protobuf.z1_2 (its schema registry) names it.
// MessageSchema is package-private there.
package com.google.protobuf;

public final class t1_2 implements c2_2 {
    public final b2_2 info;
    public final v1_2 newInstanceSchema;
    public final e1_2 listFieldSchema;
    public final m2_2 unknownFieldSchema;
    public final y_2 extensionSchema;
    public final m1_2 mapFieldSchema;

    private t1_2(b2_2 info, v1_2 newInstanceSchema, e1_2 listFieldSchema, m2_2 unknownFieldSchema, y_2 extensionSchema, m1_2 mapFieldSchema) {
        this.info = info;
        this.newInstanceSchema = newInstanceSchema;
        this.listFieldSchema = listFieldSchema;
        this.unknownFieldSchema = unknownFieldSchema;
        this.extensionSchema = extensionSchema;
        this.mapFieldSchema = mapFieldSchema;
    }

    public static t1_2 D(b2_2 info, v1_2 newInstanceSchema, e1_2 listFieldSchema, m2_2 unknownFieldSchema, y_2 extensionSchema, m1_2 mapFieldSchema) {
        // Only keeps its parts in this stub, unlike protobuf, whose schema also builds its field
        // tables from the message info.
        return new t1_2(info, newInstanceSchema, listFieldSchema, unknownFieldSchema, extensionSchema, mapFieldSchema);
    }
}
