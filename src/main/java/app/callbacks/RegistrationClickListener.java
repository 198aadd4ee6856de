/*
 * Click handler for the Registration screen. Kind 0 opens WebViewActivity with the terms title and
 * URL. Kind 1 opens the account-type dropdown. Any other kind opens a DatePickerDialog that starts
 * on the current birth date, if one is entered, or on today. Its DateSetListener (kind 0) writes
 * the chosen date back into the birth-date field.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;


import com.fennotro.Registration;
import com.fennotro.WebViewActivity;

import forms.FormUtils;

import in.thedreammoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import androidx.activity.DateHelper;

public final class RegistrationClickListener implements View.OnClickListener {

    // fields
    public final Registration registration;
    public final int kind;

    // constructor
    public RegistrationClickListener(Registration registration, int kind){
        this.kind = kind;
        this.registration = registration;
    }

    @Override
    public final void onClick(final View view){
        Registration registration = this.registration;
        Intent intent;
        Calendar calendar;
        int year, month, day;
        DatePickerDialog datePickerDialog;
        switch(this.kind){
            case 0:
                intent = new Intent(registration, WebViewActivity.class);
                intent.putExtra("Title", registration.getResources().getString(R.string.terms_and_conditions));
                intent.putExtra("Url", ApiConfig.TERMS_URL);
                registration.startActivity(intent);
                return;
            case 1:
                registration.accountTypeInput.showDropDown();
                return;
            default:
                int defaultTabIndex = Registration.DEFAULT_TAB_INDEX;
                registration.getClass();
                // A new Calendar holds the current time, so an empty birth-date field opens the
                // picker on today's date.
                calendar = Calendar.getInstance();
                if(!FormUtils.textEquals(registration.birthDateInput, "")){
                    Date date;
                    try {
                        // The field text must be dd/MM/yyyy, the format DateSetListener writes. If
                        // parsing fails, DateHelper.fallbackDate supplies the date.
                        date = new SimpleDateFormat("dd/MM/yyyy").parse(registration.birthDateInput.getText().toString().trim());
                    } catch(ParseException e){
                        date = DateHelper.fallbackDate(e);
                    }
                    calendar.setTime(date);
                }
                // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based, which
                // is what DatePickerDialog expects, so no adjustment is made here; DateSetListener
                // adds 1 back when it builds the text.
                year = calendar.get(1);
                month = calendar.get(2);
                day = calendar.get(5);
                // DateSetListener kind 0 casts its owner to Registration and fills birthDateInput,
                // closing the loop with this field.
                datePickerDialog = new DatePickerDialog(registration, new DateSetListener(registration, 0), year, month, day);
                DateHelper.configureDialog(datePickerDialog.getDatePicker(), datePickerDialog);
        }
    }
}
