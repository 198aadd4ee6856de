// Stands in for OkHttp's Headers.Builder (not on the build path) under a shrunk name (app.work.ActivityHolder variant 21):
// names and values in order.
package helpers;

import java.util.ArrayList;
import java.util.List;

public class HeadersBuilder {
    public final List<String> namesAndValues = new ArrayList<>();

    public HeadersBuilder add(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
        return this;
    }
}
