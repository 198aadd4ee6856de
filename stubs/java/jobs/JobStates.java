// Stands in for kotlinx.coroutines' JobSupport state helpers (private and internal there) under a shrunk name (library piece app.util.AppUtils2): the
// waiting-for-children marker, and the unboxing of a state that wraps an incomplete value.
package jobs;

public final class JobStates {
    public static final Object COMPLETING_WAITING = new Object();

    private JobStates() {
    }

    public static Object unboxState(Object state) {
        return state instanceof Boxed ? ((Boxed) state).state : state;
    }

    public static final class Boxed {
        public final Object state;

        public Boxed(Object state) {
            this.state = state;
        }
    }
}
