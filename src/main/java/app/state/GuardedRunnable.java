/*
 * Runnable that runs its callback only when the StateMachine has reached at least the target
 * state. The check uses EngineState levels and the machine's state at the moment run is called,
 * not when the object was built. Otherwise run returns without doing anything.
 */
package app.state;

public final class GuardedRunnable implements Runnable {
    public final Runnable callback;
    public final int mode;
    public final StateMachine machine;
    public final EngineState target;

    public GuardedRunnable(StateMachine stateMachine, EngineState engineState, Runnable runnable, int i) {
        this.mode = i;
        this.machine = stateMachine;
        this.target = engineState;
        this.callback = runnable;
    }

    public final void run() {
        boolean z = true;
        int i = this.mode;
        Runnable runnable = this.callback;
        EngineState engineState = this.target;
        StateMachine stateMachine = this.machine;
        switch (i) {
            case 0:
                // For example, with target ENGINE (1), a machine in BIND (2) or PREVIEW (3) runs
                // the callback, while one still in OFF (0) skips it silently. The mode value makes
                // no difference to this check.
                if (stateMachine.state.level < engineState.level) {
                    z = false;
                }
                if (z) {
                    runnable.run();
                    return;
                }
                return;
            default:
                if (stateMachine.state.level < engineState.level) {
                    z = false;
                }
                if (z) {
                    runnable.run();
                    return;
                }
                return;
        }
    }
}
