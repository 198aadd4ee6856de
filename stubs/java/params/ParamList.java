// Stands in for an HTTP client library's header list (OkHttp's Headers, whose field is private there), as the shrunk
// build kept it: its names and values, alternating, that CallbackDispatcher prints as "name: value" lines.
package params;

import java.util.ArrayList;
import java.util.List;

public final class ParamList {
    public final List<String> namesAndValues = new ArrayList<>();
}
