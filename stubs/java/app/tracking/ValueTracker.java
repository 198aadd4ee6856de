// Stands in for a value holder that notifies listeners (a shrunk Kotlin observable), as the library piece
// app.resources.ImageSuccessRunnable (kind 6) reads it.
package app.tracking;

public class ValueTracker {
    public Object currentValue;
}
