// Stands in for grpc's LoadBalancer.Subchannel (not served) under a shrunk name (app.work.ActivityHolder variant 20).
package rpc;

public abstract class SubchannelHandle {
    public abstract AddressGroup getAddressGroup();

    public abstract void requestConnection();
}
