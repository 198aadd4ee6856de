// Stands in for Volley's VolleyError under a shrunk name (library piece app.dispatch.DispatchTask opcode 7): it is one.
package task;

import com.android.volley.VolleyError;

public class RequestError extends VolleyError {
    public RequestError(String message) {
        super(message);
    }
}
