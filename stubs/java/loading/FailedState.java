// Stands in for WorkManager's Operation.State.FAILURE under a shrunk name (app.work.ActivityHolder): the failure it carries.
package loading;

import io.buffer.Picker;

public class FailedState extends Picker {
    public final Throwable error;

    public FailedState(Throwable error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "FAILURE (" + error.getMessage() + ")";
    }
}
