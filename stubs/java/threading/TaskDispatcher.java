// Stands in for CameraView's WorkerHandler under a shrunk name (library piece app.dispatch.DispatchTask opcode 11): its
// thread, handler and executor.
package threading;

import android.os.Handler;

import java.util.concurrent.Executor;

public class TaskDispatcher {
    public Thread thread;
    public Handler handler;
    public Executor executor;
}
