// Stands in for Room's InvalidationTracker.ObserverWrapper (internal to Room), a value the library piece
// app.resources.ImageSuccessRunnable reads from the observer map.
package app.invalidation;

public class ObserverWrapper {
}
