// Stands in for the state-change action of CameraView's CameraStateOrchestrator (a Callable giving a Task), used by
// the library pieces app.state.StateMachine and app.state.StateTransitionTask.
package app.engine;

import java.util.concurrent.Callable;

public interface EngineAction extends Callable {
}
