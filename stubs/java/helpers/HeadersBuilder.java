// Stands in for OkHttp's Headers.Builder (served, not in the pom; its list is private) under a shrunk name (app.work.ActivityHolder variant 21):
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
