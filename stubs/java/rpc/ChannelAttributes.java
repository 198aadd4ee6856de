// Stands in for grpc's Attributes (not served) under a shrunk name (app.work.ActivityHolder variant 20).
package rpc;

public final class ChannelAttributes {
    public static final ChannelAttributes EMPTY = new ChannelAttributes();
}
