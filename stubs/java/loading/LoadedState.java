// Stands in for WorkManager's Operation.State.SUCCESS under a shrunk name (app.work.ActivityHolder).
package loading;

import io.buffer.Picker;

public class LoadedState extends Picker {
    @Override
    public String toString() {
        return "SUCCESS";
    }
}
