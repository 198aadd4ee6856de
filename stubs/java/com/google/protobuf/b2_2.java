// A piece of protobuf-javalite under the name the shrunk build gave it (its RawMessageInfo: the flags of a message's
// info and its default instance), as com.google.protobuf.z1_2 (its schema registry) names it.
// RawMessageInfo is package-private there and keeps its flags private.
package com.google.protobuf;

public final class b2_2 implements n1_2 {
    /** The default instance of the message. */
    public final Object a;
    /** Bit 0 set: proto2 syntax; bit 1 set: message-set wire format. */
    public final int d;

    public b2_2(Object defaultInstance, int flags) {
        this.a = defaultInstance;
        this.d = flags;
    }

    /** The syntax: 1 for proto2, 2 for proto3. */
    public int d() {
        return (d & 1) == 1 ? 1 : 2;
    }
}
