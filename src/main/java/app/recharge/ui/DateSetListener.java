/*
 * Writes the day picked in a date dialog into a field as dd/MM/yyyy text.
 */
package app.recharge.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;


import forms.FormUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import androidx.activity.DateHelper;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {

    public final EditText dateField;

    @Override
    public final void onDateSet(DatePicker picker, int year, int month, int day) {
        Date date = null;
        try {
            // The picker's month is zero-based, hence the +1; the unpadded text still parses, so
            // day 5 with month 0 reads as 5/1 of that year.
            date = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
        } catch (ParseException e) {
            date = DateHelper.fallbackDate(e);
        }
        // Reformatting pads day and month, so 5/1 comes back as 05/01.
        String endIndex = FormUtils.formatDate("dd/MM/yyyy", date);
        dateField.setText(endIndex);
    }

    public DateSetListener(EditText dateField) {
        this.dateField = dateField;
    }
}
