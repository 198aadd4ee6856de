// Stands in for an element type of a shrunk kotlinx.coroutines array (library piece app.util.AppUtils2).
package coroutines;

public class Entry {
}
