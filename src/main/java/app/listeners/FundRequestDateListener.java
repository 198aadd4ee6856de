/*
 * Writes a date picked in a dialog into the from-date or to-date field of a fund request summary
 * screen. The mode given at construction picks the field: 0 selects fromDate and every other value
 * selects toDate. Each selection is rebuilt as a dd/MM/yyyy string, parsed, and passed to
 * FormUtils.formatDate with the same pattern before the text is set. A ParseException is handled
 * by formatting DateHelper.fallbackDate's result instead.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fennotro.reports.FundRequestSummary;

import forms.FormUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import androidx.activity.DateHelper;

public final class FundRequestDateListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Mode 0 targets the summary's fromDate; any other value targets toDate.
     */
    public final int mode;
    public final FundRequestSummary summary;

    public FundRequestDateListener(FundRequestSummary summary, int mode) {
        this.mode = mode;
        this.summary = summary;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        switch (mode) {
            case 0:
                try {
                    // Adding 1 turns the picker's zero-based month into a calendar month, so a
                    // month of 11 is written as 12 in the parsed string.
                    Date selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                    String format = FormUtils.formatDate("dd/MM/yyyy", selectedDate);
                    summary.fromDate.setText(format);
                } catch (ParseException e) {
                    // Both the normal path and the failure path set the same field, so one
                    // selection always writes one field.
                    String format = FormUtils.formatDate("dd/MM/yyyy", DateHelper.fallbackDate(e));
                    summary.fromDate.setText(format);
                }
                break;
            default:
                try {
                    Date selectedDate = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                    String format = FormUtils.formatDate("dd/MM/yyyy", selectedDate);
                    summary.toDate.setText(format);
                } catch (ParseException e) {
                    String format = FormUtils.formatDate("dd/MM/yyyy", DateHelper.fallbackDate(e));
                    summary.toDate.setText(format);
                }
                break;
        }
    }
}
