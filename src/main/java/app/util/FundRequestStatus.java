/*
 * Four states, 1 to 4, as boxed Integers; CommissionItem re-exports the same objects, so "3" is
 * PROCESSING under either class.
 */
package app.util;

/**
 * States of a fund request, compared by their string form; not instantiated.
 */
public abstract class FundRequestStatus {
    public static final Integer APPROVED = 1;
    public static final Integer REJECTED = 2;
    public static final Integer PROCESSING = 3;
    public static final Integer FAILED = 4;
}
