/*
 * Fills one of a commission report's two date fields from a date-picker selection. The report and
 * a mode are fixed at construction. When the picker reports a date, mode 0 writes to fromDate and
 * any other mode writes to toDate. The picked parts are joined into a dd/MM/yyyy string, parsed,
 * and formatted again through FormUtils with the same pattern. If parsing fails, the date returned
 * by DateHelper.fallbackDate is formatted instead.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fennotro.reports.CommissionReport;

import forms.FormUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import androidx.activity.DateHelper;

public final class CommissionDateListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Chooses the target field: 0 means fromDate, and any other value means toDate.
     */
    public final int mode;
    public final CommissionReport report;

    public CommissionDateListener(CommissionReport report, int mode) {
        this.mode = mode;
        this.report = report;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        switch (mode) {
            case 0:
                try {
                    // The picker's month is zero-based, so 1 is added; a month argument of 0 gives
                    // day + "/1/" + year. The string has no zero padding, which SimpleDateFormat
                    // accepts when parsing.
                    Date selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                    String format = FormUtils.formatDate("dd/MM/yyyy", selectedDate);
                    report.fromDate.setText(format);
                } catch (ParseException e) {
                    // The field is still filled when parsing fails, using the date
                    // DateHelper.fallbackDate gives for the exception.
                    String format = FormUtils.formatDate("dd/MM/yyyy", DateHelper.fallbackDate(e));
                    report.fromDate.setText(format);
                }
                break;
            default:
                try {
                    Date selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                    String format = FormUtils.formatDate("dd/MM/yyyy", selectedDate);
                    report.toDate.setText(format);
                } catch (ParseException e) {
                    String format = FormUtils.formatDate("dd/MM/yyyy", DateHelper.fallbackDate(e));
                    report.toDate.setText(format);
                }
                break;
        }

    }
}
