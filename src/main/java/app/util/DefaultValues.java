/*
 * Holds a single shared constant, defaultType, set to 2.
 */
package app.util;

public abstract class DefaultValues {
    public static final Integer defaultType = 2;
}
