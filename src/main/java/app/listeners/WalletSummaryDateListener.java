/*
 * Puts a date picked in a DatePickerDialog into the from-date or to-date text of a WalletSummary
 * screen, formatted as day/month/year. The mode chosen at construction picks the field: 0 for the
 * from-date, anything else for the to-date. The screen therefore uses one listener per field.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fennotro.reports.WalletSummary;

import forms.FormUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class WalletSummaryDateListener implements DatePickerDialog.OnDateSetListener {

    /**
     * Never changes after construction; only 0 selects txtFromDate.
     */
    public final int mode;
    public final WalletSummary summary;

    public WalletSummaryDateListener(WalletSummary _summary, int _mode) {
        this.mode = _mode;
        this.summary = _summary;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        switch (mode) {
            case 0:
                Date fromDate = null;
                try {
                    // Month arrives zero-based, so 1 is added. The joined text has no zero
                    // padding, for instance "5/1/" then the year, which dd/MM/yyyy parsing
                    // accepts.
                    fromDate = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    // If parsing throws, the trace is printed and formatting proceeds with a null
                    // Date.
                    e.printStackTrace();
                }
                String formattedFromDate = FormUtils.formatDate("dd/MM/yyyy", fromDate);
                summary.txtFromDate.setText(formattedFromDate);
                break;
            default:
                Date toDate = null;
                try {
                    // Repeats the from-date conversion for txtToDate.
                    toDate = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String formattedTODate = FormUtils.formatDate("dd/MM/yyyy", toDate);
                summary.txtToDate.setText(formattedTODate);
                break;
        }
    }
}
