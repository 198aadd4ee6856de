/*
 * Passes one string result back to its caller through onResult.
 */
package app.util;

public interface StringResultCallback {

    void onResult(String result);
}
