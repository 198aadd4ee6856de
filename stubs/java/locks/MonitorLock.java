// Stands in for a lock object of a shrunk library piece (app.callbacks.CallbackDispatcher.lockTarget).
package locks;

public class MonitorLock {
}
