// Stands in for an outcome of a shrunk library request (app.work.ActivityHolder dispatchEvent): code 0 with a value, or
// an error code.
package delivery;

public final class Outcome {
    public final int code;
    public final Object value;

    public Outcome(int code, Object value) {
        this.code = code;
        this.value = value;
    }
}
