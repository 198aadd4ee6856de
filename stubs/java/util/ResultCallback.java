// Stands in for the callback of a shrunk library request (app.work.ActivityHolder dispatchEvent): a value or an error code.
package util;

public interface ResultCallback {
    void onResult(Object value);

    void onError(int code);
}
