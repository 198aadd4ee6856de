/*
 * Turns a date picked in a DatePickerDialog into dd/MM/yyyy text and writes it into a date field
 * on one of several screens, chosen by kind. Each branch builds a day/month/year string from the
 * picker values and parses it with SimpleDateFormat. If parsing throws, it takes the date from
 * DateHelper.fallbackDate instead. It then formats the date with FormUtils.formatDate and sets it
 * as the field's text. The owner must be the activity type that the kind expects, or the cast
 * throws ClassCastException.
 */
package app.callbacks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;


import com.fennotro.Registration;
import com.fennotro.UserRegistration;
import com.fennotro.add_money.FundRequest;
import com.fennotro.profile.Profile;
import com.fennotro.settings.MemberRegistration;

import forms.FormUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import androidx.activity.DateHelper;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener{

    // fields
    public final androidx.appcompat.app.AppCompatActivity owner;
    /**
     * Picks the target: 0 Registration birth date, 1 UserRegistration birth date, 2 FundRequest
     * payment date, 3 Profile birth date, and any other value MemberRegistration birth date.
     */
    public final int kind;

    // constructor
    public DateSetListener(androidx.appcompat.app.AppCompatActivity owner, int kind){
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, final int year, final int month, final int day){
        Date date;
        androidx.appcompat.app.AppCompatActivity owner = this.owner;
        switch(this.kind){
            case 0:
                try {
                    // DatePicker months are zero-based, hence month + 1, so month index 0 with day
                    // 5 gives "5/1/" followed by the year. SimpleDateFormat parses the
                    // single-digit fields because each is ended by a slash.
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch(ParseException e){
                    date = DateHelper.fallbackDate(e);
                }
                // The same pattern is used for parsing and formatting, so the field always gets
                // dd/MM/yyyy text, which RegistrationClickListener parses back when it reopens the
                // picker.
                String birthDate = FormUtils.formatDate("dd/MM/yyyy", date);
                ((Registration) owner).birthDateInput.setText(birthDate);
                return;
            case 1:
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch(ParseException e){
                    date = DateHelper.fallbackDate(e);
                }
                String userBirthDate = FormUtils.formatDate("dd/MM/yyyy", date);
                ((UserRegistration) owner).birthDateInput.setText(userBirthDate);
                return;
            case 2:
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch(ParseException e){
                    date = DateHelper.fallbackDate(e);
                }
                String paymentDate = FormUtils.formatDate("dd/MM/yyyy", date);
                ((FundRequest) owner).paymentDateInput.setText(paymentDate);
                return;
            case 3:
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch(ParseException e){
                    date = DateHelper.fallbackDate(e);
                }
                String profileBirthDate = FormUtils.formatDate("dd/MM/yyyy", date);
                ((Profile) owner).birthDateInput.setText(profileBirthDate);
                return;
            // Reached for every kind other than 0 to 3, negative values included, so the owner
            // must then be a MemberRegistration.
            default:
                try {
                    date = new SimpleDateFormat("dd/MM/yyyy").parse(day + "/" + (month + 1) + "/" + year);
                } catch(ParseException e){
                    date = DateHelper.fallbackDate(e);
                }
                String memberBirthDate = FormUtils.formatDate("dd/MM/yyyy", date);
                ((MemberRegistration) owner).birthDate.setText(memberBirthDate);
        }
    }
}
