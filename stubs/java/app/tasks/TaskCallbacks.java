// Stands in for CameraView's state-change continuation under its shrunk name (a merged R8 lambda class), used by
// the library piece app.state.StateTransitionTask: kind 29 moves the machine to the target state once the action's
// task has succeeded, and hands the task on.
package app.tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.state.StateTransitionTask;

public final class TaskCallbacks implements Continuation {
    public final Object owner;
    public final int kind;

    public TaskCallbacks(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        StateTransitionTask transition = (StateTransitionTask) owner;
        if (task.isSuccessful()) {
            transition.machine.state = transition.to;
        }
        return task;
    }
}
