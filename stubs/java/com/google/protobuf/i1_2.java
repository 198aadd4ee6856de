// A piece of protobuf-javalite under the name the shrunk build gave it (its ManifestSchemaFactory: a finds a message
// class's info; no generated message class is registered here), as com.google.protobuf.z1_2 (its schema registry)
// names it.
// ManifestSchemaFactory is package-private there and keeps its info factory private.
package com.google.protobuf;

public final class i1_2 {
    /** Finds the info of a message class. */
    public interface InfoFactory {
        n1_2 a(Class messageType);
    }

    public final InfoFactory a = messageType -> {
        // Refuses every class in this stub; the lite runtime builds the info of generated lite
        // messages.
        throw new UnsupportedOperationException("No factory is available for message type: " + messageType.getName());
    };
}
