/*
 * Puts a picked date into the from or to date input of an internal payment transfer report. The
 * constructor stores the report and a mode. onDateSet uses fromDateInput when the mode is 0 and
 * toDateInput for any other mode. The year, month and day are turned into an unpadded dd/MM/yyyy
 * string, parsed with SimpleDateFormat, and formatted by FormUtils with the same pattern. On a
 * parse failure the date returned by DateHelper.fallbackDate is used.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fennotro.reports.InternalPaymentTransferReport;

import forms.FormUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import androidx.activity.DateHelper;

public final class InternalTransferDateListener implements android.app.DatePickerDialog.OnDateSetListener {
    /**
     * Field selector: 0 writes fromDateInput, and every other value writes toDateInput.
     */
    public final int mode;
    public final InternalPaymentTransferReport report;

    public InternalTransferDateListener(InternalPaymentTransferReport report, int mode) {
        this.mode = mode;
        this.report = report;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        switch (mode) {
            case 0:
                try {
                    // The month from DatePicker counts from 0, so month + 1 is needed; without it
                    // every picked date would land one month early.
                    Date selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                    String format = FormUtils.formatDate("dd/MM/yyyy", selectedDate);
                    report.fromDateInput.setText(format);
                } catch (ParseException e) {
                    // The same field is filled on a parse failure, from the date
                    // DateHelper.fallbackDate supplies for the exception.
                    String format = FormUtils.formatDate("dd/MM/yyyy", DateHelper.fallbackDate(e));
                    report.fromDateInput.setText(format);
                }
                break;
            default:
                try {
                    Date selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                    String format = FormUtils.formatDate("dd/MM/yyyy", selectedDate);
                    report.toDateInput.setText(format);
                } catch (ParseException e) {
                    String format = FormUtils.formatDate("dd/MM/yyyy", DateHelper.fallbackDate(e));
                    report.toDateInput.setText(format);
                }
                break;
        }
    }
}
