/*
 * Holds a single primitive int constant with the value 0.
 */
package app.util;

public abstract class ResponseCodes {

    public static final int DEFAULT_TYPE = 0;

}
