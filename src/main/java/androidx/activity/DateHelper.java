/*
 * Holds the date-picker helpers that ScreenClickHandler's birth-date picker calls: the fallback
 * date for a field that fails to parse, and the step that caps the picker and shows the dialog.
 */
package androidx.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Date;

/**
 * The app's date-picker helpers (not part of androidx.activity): what a date field that does not
 * parse opens on, and how a picker dialog is shown.
 */
public final class DateHelper {
    private DateHelper() {
    }

    /** A field whose text does not parse opens its picker on today. */
    public static Date fallbackDate(ParseException e) {
        e.printStackTrace();
        return new Date();
    }

    /** Dates after today can't be picked; then the dialog is shown. */
    public static void configureDialog(DatePicker picker, DatePickerDialog dialog) {
        // The cap is the current instant in epoch milliseconds, taken at the moment the dialog
        // opens.
        picker.setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
