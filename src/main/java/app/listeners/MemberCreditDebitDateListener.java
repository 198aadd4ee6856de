/*
 * Puts the date picked in a dialog into the from or to date input of the member credit/debit
 * screen. The mode passed at construction decides the target: 0 means fromDateInput and any other
 * value means toDateInput. The year, month and day are joined into an unpadded dd/MM/yyyy string,
 * parsed, and formatted with the same pattern by FormUtils. When the parse throws, the date from
 * DateHelper.fallbackDate is formatted and shown instead.
 */
package app.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.fennotro.reports.MemberCreditDebit;

import forms.FormUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import androidx.activity.DateHelper;

public final class MemberCreditDebitDateListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Target switch: 0 writes fromDateInput, and any other number writes toDateInput.
     */
    public final int mode;
    public final MemberCreditDebit report;

    public MemberCreditDebitDateListener(MemberCreditDebit report, int mode) {
        this.mode = mode;
        this.report = report;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        switch (mode) {
            case 0:
                try {
                    // The month is zero-based in DatePicker callbacks, so 1 is added; a month
                    // argument of 5 goes into the string as 6.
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
                    // The failure path writes to the same input, using the date
                    // DateHelper.fallbackDate gives for the exception.
                    String format = FormUtils.formatDate("dd/MM/yyyy", DateHelper.fallbackDate(e));
                    report.toDateInput.setText(format);
                }
        }
    }
}
