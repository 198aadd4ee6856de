/*
 * Sets the from or to date input on the member profit report from a date-picker selection. The
 * report and a mode are stored when the listener is built. Mode 0 fills fromDateInput and any
 * other mode fills toDateInput. The picked values become an unpadded dd/MM/yyyy string, which is
 * parsed and formatted again by FormUtils with the same pattern. A parse failure falls back to
 * formatting the date returned by DateHelper.fallbackDate.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fennotro.reports.MemberProfitReport;

import forms.FormUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import androidx.activity.DateHelper;

public final class MemberProfitDateListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Chooses the input to write: fromDateInput for 0 and toDateInput for any other value.
     */
    public final int mode;
    public final MemberProfitReport report;

    public MemberProfitDateListener(MemberProfitReport report, int mode) {
        this.mode = mode;
        this.report = report;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        switch (mode) {
            case 0:
                try {
                    // DatePicker months run from 0, so month + 1 is used; the first month picked
                    // is written as 1.
                    Date selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                    String format = FormUtils.formatDate("dd/MM/yyyy", selectedDate);
                    report.fromDateInput.setText(format);
                } catch (ParseException e) {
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
                    // Even when parsing fails the to-date input is filled, from
                    // DateHelper.fallbackDate's result for the exception.
                    String format = FormUtils.formatDate("dd/MM/yyyy", DateHelper.fallbackDate(e));
                    report.toDateInput.setText(format);
                }
        }
    }
}
