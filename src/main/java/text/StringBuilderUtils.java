/*
 * Small string helpers: building a StringBuilder from two strings, joining any number of parts,
 * and naming a WorkInfo state.
 */
package text;

import androidx.work.WorkInfo;

/**
 * String joining helpers.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** A builder holding first then second, for more to be appended. */
    public static StringBuilder build(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            // A null part is appended as the text "null".
            builder.append(part);
        }
        return builder.toString();
    }

    /** The name of a WorkInfo.State carried as an int: its ordinal plus one, 0 for null. */
    public static String stateName(int state) {
        // For example, 1 gives ENQUEUED, the first WorkInfo.State constant, and 0 gives "null".
        return state == 0 ? "null" : WorkInfo.State.values()[state - 1].name();
    }
}
