// Stands in for the executor of CameraView's WorkerHandler (com.otaliastudios.cameraview.internal), read by the
// library piece app.state.StateTransitionTask: it runs each command on the calling thread.
package app.worker;

import java.util.concurrent.Executor;

public final class WorkerExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
