// Stands in for the Cashfree SDK's text helper (not served).
package com.cashfree.pg.base.util;

public final class CFTextUtil {
    /** True for null or "". */
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private CFTextUtil() {
    }
}
