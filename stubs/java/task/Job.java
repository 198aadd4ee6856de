// Stands in for Volley's Request under a shrunk name, as Volley's response delivery step (library piece
// app.dispatch.DispatchTask opcode 7) calls it (Volley keeps finish package-private and deliverResponse protected): its
// markers and whether it has finished.
package task;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

public abstract class Job {
    public final List<String> markers = new ArrayList<>();
    public boolean canceled;
    public boolean finished;

    public boolean isCanceled() {
        return canceled;
    }

    public void addMarker(String tag) {
        markers.add(tag);
    }

    /**
     * Only marks the job; Volley's finish also tells its request queue.
     */
    public void finish(String tag) {
        addMarker(tag);
        finished = true;
    }

    public abstract void deliverResponse(Object response);

    public abstract void deliverError(VolleyError error);
}
