/*
 * Copies a date picked in a DatePickerDialog into either the from-date or the to-date field of a
 * MyEarning screen, in day/month/year form. A mode of 0, set at construction, fills the from-date
 * field, and any other mode fills the to-date field. Each field therefore needs its own listener
 * instance.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fennotro.reports.MyEarning;

import forms.FormUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class MyEarningDateListener implements DatePickerDialog.OnDateSetListener {

    /**
     * Fixed per instance; any non-zero value selects the to-date field.
     */
    public final int mode;
    public final MyEarning screen;

    public MyEarningDateListener(MyEarning screen, int _mode) {
        this.mode = _mode;
        this.screen = screen;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        switch (mode) {
            case 0:
                Date fromDate = null;
                try {
                    // The month parameter counts from 0, so 1 is added before joining. The day and
                    // month are not zero-padded, and parsing with dd/MM/yyyy accepts that.
                    fromDate = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    // A failed parse leaves the Date null; the trace is printed and formatting
                    // goes ahead with null.
                    e.printStackTrace();
                }
                String formattedFromDate = FormUtils.formatDate("dd/MM/yyyy", fromDate);
                screen.fromDateField.setText(formattedFromDate);
                break;
            default:
                Date toDate = null;
                try {
                    // Mirrors the from-date branch, writing to toDateField instead.
                    toDate = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String formattedTODate = FormUtils.formatDate("dd/MM/yyyy", toDate);
                screen.toDateField.setText(formattedTODate);
                break;
        }
    }
}
