// Stands in for a shrunk unchecked exception class (app.work.ActivityHolder: kind 10 is jsoup's SerializationException,
// wrapping a write failure).
package androidx.fragment.app;

public class y_2 extends RuntimeException {
    public final int kind;

    public y_2(int kind, Throwable cause) {
        super(cause);
        this.kind = kind;
    }
}
