// Stands in for OkHttp's Headers (served, not in the pom; its builder constructor is package-private) under a shrunk name (app.work.ActivityHolder variant 21): the
// builder's names and values, fixed.
package common;

import helpers.HeadersBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BuiltHeaders {
    public final List<String> namesAndValues;

    public BuiltHeaders(HeadersBuilder builder, int kind) {
        namesAndValues = Collections.unmodifiableList(new ArrayList<>(builder.namesAndValues));
    }
}
