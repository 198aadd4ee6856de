/*
 * One listener class for FundRequest's four picker fields, chosen by kind. The three list cases
 * only open their drop-downs. The date case builds a DatePickerDialog seeded from the field's text
 * and hands the chosen date to DateSetListener.
 */
package listeners;

import android.app.DatePickerDialog;
import android.view.View;

import androidx.activity.DateHelper;

import app.callbacks.DateSetListener;

import com.fennotro.add_money.FundRequest;

import forms.FormUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Clicks on FundRequest's pickers: kind 0 opens the from-bank list, 1 the to-bank list, 2 the
 * payment modes, and any other kind the payment date picker.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final FundRequest fundRequest;
    public final int kind;

    public ViewClickListener(FundRequest fundRequest, int kind) {
        this.fundRequest = fundRequest;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FundRequest fundRequest = this.fundRequest;
        switch (kind) {
            case 0:
                fundRequest.fromBankInput.showDropDown();
                return;
            case 1:
                fundRequest.toBankInput.showDropDown();
                return;
            case 2:
                fundRequest.paymentModeInput.showDropDown();
                return;
            default:
                // Starts as today and is replaced below only when the field has text.
                Calendar calendar = Calendar.getInstance();
                // The picker opens on the date already in the field (dd/MM/yyyy), else on today.
                if (!FormUtils.textEquals(fundRequest.paymentDateInput, "")) {
                    Date date;
                    try {
                        date = new SimpleDateFormat("dd/MM/yyyy").parse(fundRequest.paymentDateInput.getText().toString().trim());
                    } catch (ParseException e) {
                        date = DateHelper.fallbackDate(e);
                    }
                    calendar.setTime(date);
                }
                // Kind 2 of DateSetListener writes the picked date into the payment date field.
                DatePickerDialog dialog = new DatePickerDialog(fundRequest, new DateSetListener(fundRequest, 2),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // This branch never calls show itself; the dialog is handed, with its picker, to
                // DateHelper.configureDialog.
                DateHelper.configureDialog(dialog.getDatePicker(), dialog);
        }
    }
}
