// Stands in for androidx.core's FontRequestWorker.TypefaceResult (package-private there) under a shrunk name
// (app.work.ActivityHolder dispatchEvent): code 0 with a value, or an error code.
package delivery;

public final class Outcome {
    public final int code;
    public final Object value;

    public Outcome(int code, Object value) {
        this.code = code;
        this.value = value;
    }
}
