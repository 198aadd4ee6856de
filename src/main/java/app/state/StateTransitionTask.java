/*
 * One scheduled state change. When run, it compares the machine's current state with the expected
 * starting state by identity. On a mismatch it logs a warning with the transition label and
 * returns a canceled Task without running the action. Otherwise it calls the action, which must
 * return a Task, and continues that Task on the owner's worker executor with a TaskCallbacks
 * continuation built from this object.
 */
package app.state;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import engine.SimpleTextWatcher;
import app.tasks.TaskCallbacks;
import app.util.ActionHandler;
import state.TaskRunner;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class StateTransitionTask implements Callable {
    public final Callable action;
    public final EngineState from;
    public final String name;
    public final EngineState to;
    public final StateMachine machine;
    public final boolean backward;

    public StateTransitionTask(StateMachine stateMachine, EngineState from, String name, EngineState to, Callable action, boolean backward) {
        this.machine = stateMachine;
        this.from = from;
        this.name = name;
        this.to = to;
        this.action = action;
        this.backward = backward;
    }

    public final Object call() throws Exception {
        StateMachine stateMachine = this.machine;
        EngineState current = stateMachine.state;
        EngineState expected = this.from;
        if (current != expected) {
            TaskRunner.logger.w(this.name.toUpperCase(), "- State mismatch, aborting. current:", stateMachine.state, "from:", expected, "to:", this.to);
            return Tasks.forCanceled();
        }
        // The machine's owner must be an ActionHandler whose delegate is a SimpleTextWatcher;
        // otherwise these casts throw ClassCastException.
        Executor executor = ((SimpleTextWatcher) ((ActionHandler) stateMachine.owner).delegate).worker.getExecutor();
        return ((Task) this.action.call()).continueWithTask(executor, new TaskCallbacks(this, 29));
    }
}
