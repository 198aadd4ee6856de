/*
 * Reformats a dd/MM/yyyy date into a pattern chosen by the caller.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * A service parameter's date, held as the picker writes it (dd/MM/yyyy), in the format the
 * parameter asks the server to receive, e.g. "05/03/2024" in yyyy-MM-dd is "2024-03-05".
 */
public final class DateConverter {
    private DateConverter() {
    }

    /** A value that is not a dd/MM/yyyy date is sent as it is. */
    public static String convert(String format, String value) {
        try {
            // Parsing is lenient by default, so "32/01/2024" becomes 1 February. A bad pattern
            // string throws IllegalArgumentException, which is not caught here.
            return new SimpleDateFormat(format).format(new SimpleDateFormat("dd/MM/yyyy").parse(value));
        } catch (ParseException e) {
            return value;
        }
    }
}
