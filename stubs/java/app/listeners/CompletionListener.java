// Stands in for CameraView's state-change completion listener under its shrunk name (a merged R8 lambda class), used
// by the library piece app.state.StateMachine: kind 6 settles the pending state on the current one when the
// transition that finished is the latest.
package app.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.state.StateMachine;

public final class CompletionListener implements OnCompleteListener {
    public final int sequence;
    public final int kind;
    public final Object owner;

    public CompletionListener(int sequence, int kind, Object owner) {
        this.sequence = sequence;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onComplete(Task task) {
        StateMachine machine = (StateMachine) owner;
        if (sequence == machine.transitionCount) {
            machine.pendingState = machine.state;
        }
    }
}
