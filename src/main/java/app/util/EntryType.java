package app.util;

/**
 * Abstract, so it serves only as a holder for the two boxed constants 0 and 1.
 */
public abstract class EntryType {
    public static final Integer ZERO = 0;
    public static final Integer ONE = 1;

    // A fund transfer's direction as the server sends it
    public static final Integer CREDIT = ONE;
    public static final Integer DEBIT = ZERO;
}
