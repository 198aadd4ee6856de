// Stands in for grpc's LoadBalancer.SubchannelPicker (io.grpc, not served) under the name the shrunk build filed it
// under, as the library pieces app.dispatch.DispatchTask and app.util.AppUtils2 pass it around.
package io.buffer;

public abstract class Picker {
}
