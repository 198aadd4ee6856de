// A piece of protobuf-javalite under the name the shrunk build gave it (its NewInstanceSchema), as
// com.google.protobuf.z1_2 (its schema registry) names it.
// NewInstanceSchema is package-private there.
package com.google.protobuf;

public interface v1_2 {
}
