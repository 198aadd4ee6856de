// Stands in for CameraView's stateful-job wrapper under its shrunk name (a merged R8 lambda class), used by the
// library piece app.state.StateMachine: kind 2 runs the runnable as an orchestrator job and gives a finished task.
package androidx.loader.content;

import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;

public final class g_2 implements Callable {
    public final int kind;
    public final Object owner;
    public final Runnable runnable;

    public g_2(int kind, Object owner, Runnable runnable) {
        this.kind = kind;
        this.owner = owner;
        this.runnable = runnable;
    }

    @Override
    public Object call() {
        runnable.run();
        return Tasks.forResult(null);
    }
}
