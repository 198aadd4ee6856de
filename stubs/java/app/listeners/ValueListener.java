// Stands in for a listener of a shrunk Kotlin observable value, as the library piece
// app.resources.ImageSuccessRunnable (kind 6) calls it: the last value it saw, its receiver and onChanged.
package app.listeners;

public abstract class ValueListener {
    public Object lastValue;
    public Object receiver;

    public abstract void onChanged(Object receiver, Object value);
}
