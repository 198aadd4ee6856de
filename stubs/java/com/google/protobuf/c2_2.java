// A piece of protobuf-javalite under the name the shrunk build gave it (its message Schema), as
// com.google.protobuf.z1_2 (its schema registry) names it.
// Schema is package-private there.
package com.google.protobuf;

public interface c2_2 {
}
