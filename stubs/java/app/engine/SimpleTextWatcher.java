// Stands in for CameraView's CameraEngine under the name the shrunk build gave it, as far as the library piece
// app.state.StateTransitionTask reads it: the engine's worker and that worker's executor.
package app.engine;

import app.worker.WorkerExecutor;

public final class SimpleTextWatcher {
    public final Worker worker = new Worker();

    public static final class Worker {
        public final WorkerExecutor executor = new WorkerExecutor();
    }
}
