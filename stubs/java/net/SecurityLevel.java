// Stands in for grpc's SecurityLevel (not served) under a shrunk name (library piece app.dispatch.DispatchTask).
package net;

public enum SecurityLevel {
    NONE,
    INTEGRITY,
    PRIVACY_AND_INTEGRITY
}
