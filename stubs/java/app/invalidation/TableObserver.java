// Stands in for Room's InvalidationTracker.Observer (shrunk), an observer key the library piece
// app.resources.ImageSuccessRunnable reads from the observer map.
package app.invalidation;

public class TableObserver {
}
