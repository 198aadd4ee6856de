/*
 * Orders engine state changes on top of TaskRunner. transition records the target in pendingState,
 * counts the transition, and schedules a StateTransitionTask. That task runs the action only if
 * state still equals the expected starting state. runAfterState schedules a callback that is
 * skipped unless the current state has reached a given level. This class never assigns state
 * itself.
 */
package app.state;

import com.google.android.gms.tasks.Task;

import app.listeners.CompletionListener;
import app.util.ActionHandler;
import state.TaskRunner;

import java.util.concurrent.Callable;

public final class StateMachine extends TaskRunner {
    public EngineState pendingState = EngineState.OFF;
    public EngineState state = EngineState.OFF;
    public int transitionCount = 0;

    public StateMachine(ActionHandler actionHandler) {
        super(actionHandler);
    }

    public final void runAfterState(String str, EngineState engineState, Runnable runnable) {
        GuardedRunnable guardedRunnable = new GuardedRunnable(this, engineState, runnable, 0);
        schedule(0, str, new androidx.loader.content.g_2(2, this, guardedRunnable), true);
    }

    public final Task transition(EngineState from, EngineState to, boolean flag, Callable action) {
        int i = this.transitionCount + 1;
        this.transitionCount = i;
        // pendingState changes at once, before the scheduled task runs, so it can differ from
        // state while a transition is queued.
        this.pendingState = to;
        // Backward means moving to a lower level. PREVIEW to ENGINE gives the label "PREVIEW <<
        // ENGINE", and OFF to BIND gives "OFF >> BIND".
        boolean backward = to.level < from.level;
        StringBuilder sb = new StringBuilder();
        sb.append(from.name());
        sb.append(backward ? " << " : " >> ");
        sb.append(to.name());
        String label = sb.toString();
        // The incremented count is handed to the completion listener together with this machine.
        return schedule(0, label, new StateTransitionTask(this, from, label, to, action, backward), flag).addOnCompleteListener(new CompletionListener(i, 6, this));
    }
}
