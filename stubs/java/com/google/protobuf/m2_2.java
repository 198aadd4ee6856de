// A piece of protobuf-javalite under the name the shrunk build gave it (its UnknownFieldSchema), as
// com.google.protobuf.z1_2 (its schema registry) names it.
// UnknownFieldSchema is package-private there.
package com.google.protobuf;

public abstract class m2_2 {
}
