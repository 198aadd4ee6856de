// A piece of protobuf-javalite under the name the shrunk build gave it (its MessageInfo), as
// com.google.protobuf.z1_2 (its schema registry) names it.
// MessageInfo is package-private there.
package com.google.protobuf;

public interface n1_2 {
}
