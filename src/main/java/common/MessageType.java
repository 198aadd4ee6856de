/*
 * Holds one int constant, DEFAULT, set to zero, and nothing else.
 */
package common;

/**
 * Message kind that callers only copy into an unused local; not instantiated.
 */
public abstract class MessageType {
    public static final int DEFAULT = 0;
}
