/*
 * Writes a date chosen in a DatePickerDialog into a TransactionReport's date inputs in
 * day/month/year form. Unlike the fields' order might suggest, mode 0 fills the to-date input, and
 * every other mode fills the from-date input. Each input needs its own listener built with the
 * matching mode.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fennotro.reports.TransactionReport;

import forms.FormUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TransactionDateListener implements DatePickerDialog.OnDateSetListener {

    /**
     * 0 selects toDateInput; any other value selects fromDateInput.
     */
    public final int mode;
    public final TransactionReport report;

    public TransactionDateListener(TransactionReport report, int _mode) {
        this.mode = _mode;
        this.report = report;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        switch (mode) {
            case 0:
                Date toDate = null;
                try {
                    // The zero-based month gets 1 added, so index 0 becomes 1. The resulting
                    // unpadded day/month/year text parses with the dd/MM/yyyy pattern.
                    toDate = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    // A parse failure only prints the trace, leaving toDate null for the
                    // formatting call.
                    e.printStackTrace();
                }
                String formattedTODate = FormUtils.formatDate("dd/MM/yyyy", toDate);
                report.toDateInput.setText(formattedTODate);
                break;

            default:
                Date fromDate = null;
                try {
                    // Same steps as the mode 0 branch, ending in fromDateInput.
                    fromDate = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String formattedFromDate = FormUtils.formatDate("dd/MM/yyyy", fromDate);
                report.fromDateInput.setText(formattedFromDate);
                break;
        }
    }
}
