// Stands in for grpc's EquivalentAddressGroup (not served) under a shrunk name (app.work.ActivityHolder variant 20): equal
// for equal addresses.
package rpc;

import java.util.List;

public final class AddressGroup {
    public final List addresses;
    public final ChannelAttributes attributes;

    public AddressGroup(List addresses, ChannelAttributes attributes) {
        this.addresses = addresses;
        this.attributes = attributes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AddressGroup && addresses.equals(((AddressGroup) o).addresses);
    }

    @Override
    public int hashCode() {
        return addresses.hashCode();
    }
}
