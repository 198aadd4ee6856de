// Stands in for WorkManager's ConstraintController as a constraint listener, as the library piece
// app.resources.ImageSuccessRunnable (kind 6, ConstraintTracker's state update) calls it: its current value, its
// callback and the step that tells the callback (the shrunk build's work-runtime had these; 2.9.1's controller has none
// of them).
package app.listeners;

public abstract class ValueListener {
    public Object lastValue;
    public Object receiver;

    public abstract void onChanged(Object receiver, Object value);
}
