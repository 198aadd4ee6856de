// Stands in for WorkManager's Operation under a shrunk name (app.work.ActivityHolder, WorkManager's OperationImpl): its
// starting state.
package loading;

import io.buffer.Picker;

public interface StateSource {
    Picker INITIAL_STATE = new InProgress();

    final class InProgress extends Picker {
        @Override
        public String toString() {
            return "IN_PROGRESS";
        }
    }
}
