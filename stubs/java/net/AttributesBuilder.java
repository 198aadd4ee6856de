// Stands in for grpc's Attributes.Builder (not served) under a shrunk name (library piece app.dispatch.DispatchTask):
// keyed values copied from the attributes it starts from.
package net;

import java.util.HashMap;
import java.util.Map;

public final class AttributesBuilder {
    public final Map<Object, Object> values = new HashMap<>();

    public AttributesBuilder(Map<Object, Object> attributes) {
        if (attributes != null) {
            values.putAll(attributes);
        }
    }

    public AttributesBuilder set(Object key, Object value) {
        values.put(key, value);
        return this;
    }

    public Map<Object, Object> build() {
        return new HashMap<>(values);
    }
}
