/*
 * Three boxed Integer reply codes, 1, 2 and 3, that tell how a fund request ended.
 */
package common;

/**
 * Replies to a fund request, compared by their string form; not instantiated.
 */
public abstract class ResponseCode {
    public static final Integer SUCCESS = 1;
    public static final Integer FAILED = 2;
    /** The reference (UTR) number was used by an earlier request. */
    public static final Integer ALREADY_EXISTS = 3;
}
