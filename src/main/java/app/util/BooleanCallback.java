/*
 * Callback taking one Boolean result, which may also be null because the type is boxed.
 */
package app.util;

public interface BooleanCallback {
    void onResult(Boolean result);
}
