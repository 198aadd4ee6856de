// A piece of protobuf-javalite under the name the shrunk build gave it (its ExtensionSchema), as
// com.google.protobuf.z1_2 (its schema registry) names it.
// ExtensionSchema is package-private there.
package com.google.protobuf;

public abstract class y_2 {
}
