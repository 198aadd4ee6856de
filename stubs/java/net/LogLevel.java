// Stands in for grpc's ChannelLogger.ChannelLogLevel (not served) under a shrunk name (library piece
// app.dispatch.DispatchTask opcode 16).
package net;

public enum LogLevel {
    DEBUG,
    INFO,
    WARNING,
    ERROR
}
