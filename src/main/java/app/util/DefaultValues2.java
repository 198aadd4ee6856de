/*
 * Six int constants, all 0. As static final compile-time constants, they are copied into callers
 * when those are compiled.
 */
package app.util;

/**
 * Constants that callers only copy into unused locals; not instantiated.
 */
public abstract class DefaultValues2 {
    public static final int DEFAULT = 0;
    public static final int DEFAULT_TYPE = 0;
    public static final int value = 0;
    public static final int ERROR_TOAST = 0;
    public static final int TOAST_TYPE = 0;
    public static final int toastType = 0;
}
