/*
 * Keeps one schema per message class for the whole process. a(Class) checks a ConcurrentHashMap
 * and, on a miss, builds a schema from the object returned by the i1_2 field, choosing between
 * u1_2 and t1_2.D by flag bit 2 of that object and by whether the class extends
 * GeneratedMessageLite. The result is published with putIfAbsent, so threads racing on the same
 * class all get one instance. b(Object) is a shortcut keyed on the runtime class.
 */
package com.google.protobuf;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

public final class z1_2 {

    /** The singleton instance. */
    public static final z1_2 c = new z1_2();

    /** A concurrent map of message types and corresponding schema. */
    public final ConcurrentHashMap b = new ConcurrentHashMap();

    /** Source of the message info that schemas are built from. */
    public final i1_2 a;

    /** Returns the schema for the given message class, building and caching it on first use. */
    public final c2_2 a(Class cls) {
        Charset charset = w0_2.a;
        // The null check comes first because ConcurrentHashMap.get rejects null keys.
        if (cls == null) {
            throw new NullPointerException("messageType");
        }
        ConcurrentHashMap schemaCache = this.b;
        c2_2 schema = (c2_2) schemaCache.get(cls);
        if (schema == null) {
            i1_2 factory = this.a;
            Class cls2 = d2_2.a;
            // The exception is thrown only when the class is not a GeneratedMessageLite and d2_2.a
            // is non-null and not a supertype of it. When d2_2.a is null, any class passes this
            // check.
            if (!GeneratedMessageLite.class.isAssignableFrom(cls) && (cls2 = d2_2.a) != null && !cls2.isAssignableFrom(cls)) {
                throw new IllegalArgumentException(
                        "Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
            }
            n1_2 messageInfo = factory.a.a(cls);
            // Assumes the factory returns a b2_2. Any other type fails here with
            // ClassCastException.
            b2_2 rawInfo = (b2_2) messageInfo;
            // For example, d = 3 gives 3 & 2 = 2, which takes the u1_2 branch, while d = 1 gives
            // 0, which takes the t1_2.D branch.
            boolean flagBitSet = (rawInfo.d & 2) == 2;
            if (flagBitSet) {
                if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
                    m2_2 fieldSchema = d2_2.d;
                    y_2 extensionSchema = z_2.a;
                    schema =
                            new u1_2(
                                    fieldSchema,
                                    extensionSchema,
                                    rawInfo.a);
                } else {
                    m2_2 fieldSchema = d2_2.b;
                    y_2 extensionSchema = z_2.b;
                    // Only the non-Lite paths check z_2.b for null. The Lite paths use z_2.a
                    // without a check.
                    if (extensionSchema == null) {
                        throw new IllegalStateException(
                                "Protobuf runtime is not correctly loaded.");
                    }
                    schema =
                            new u1_2(
                                    fieldSchema,
                                    extensionSchema,
                                    rawInfo.a);
                }
            } else {
                if (GeneratedMessageLite.class.isAssignableFrom(cls)) {
                    // The method d(), not the field d, decides whether extensions apply. When it
                    // is not 1, null is passed in place of the extension schema.
                    boolean usesExtensions = (rawInfo.d() == 1);
                    v1_2 instanceSchema = w1_2.b;
                    y_2 extensionSchema = z_2.a;
                    if (!usesExtensions) {
                        extensionSchema = null;
                    }
                    schema =
                            t1_2.D(
                                    rawInfo,
                                    instanceSchema,
                                    e1_2.b,
                                    d2_2.d,
                                    extensionSchema,
                                    m1_2.b);
                } else {
                    boolean usesExtensions = (rawInfo.d() == 1);
                    v1_2 instanceSchema = w1_2.a;
                    e1_2 listSchema = e1_2.a;
                    if (!usesExtensions) {
                        // With no extensions, z_2.b is never read, so a null z_2.b fails only for
                        // classes that use extensions.
                        schema = t1_2.D(rawInfo, instanceSchema, listSchema, d2_2.c, null, m1_2.a);
                    } else {
                        y_2 extensionSchema = z_2.b;
                        if (extensionSchema == null) {
                            throw new IllegalStateException(
                                    "Protobuf runtime is not correctly loaded.");
                        }
                        schema =
                                t1_2.D(
                                        rawInfo,
                                        instanceSchema,
                                        listSchema,
                                        d2_2.b,
                                        extensionSchema,
                                        m1_2.a);
                    }
                }
            }
            // If another thread cached a schema first, that one is returned and the one just built
            // is discarded.
            c2_2 existing = (c2_2) schemaCache.putIfAbsent(cls, schema);
            return existing != null ? existing : schema;
        }
        return schema;
    }

    public z1_2() {
        try {
            // A Throwable from i1_2 escapes unchanged. Because this runs during the static
            // initialization of c, the first use of z1_2 fails.
            a = new i1_2();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final c2_2 b(Object obj) {
        // Keys on the runtime class, so a subclass instance gets its own schema. A null obj throws
        // from getClass() before the null check in a is reached.
        return a(obj.getClass());
    }

    // Rethrows the original throwable unchanged, checked or not.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown. The RuntimeException
        // return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
