// Stands in for grpc's ClientCall.Listener under a shrunk name, as the library pieces app.transport.task.StreamTask and
// app.dispatch.DispatchTask use it: C is onClose, which takes the pieces' own app.rpc status and headers, so grpc's
// public class can't take its place. Like grpc's, the base listener takes no action.
package com.bumptech.glide;

import io.grpc.Metadata;
import io.grpc.Status;

public class e_2 {
    public void C(Metadata trailers, Status status) {
    }
}
