/*
 * Handles three kinds of clicks on the member-registration form, chosen by the option given at
 * construction. Option 0 opens the account-type drop-down. Option 1 shows a dialog listing the
 * activity's packageList and hands row picks to a ListPickHandler. Every other value builds a date
 * picker whose chosen date goes to a DateSetListener. All state read here lives on the held
 * MemberRegistration activity.
 */
package app.adapter;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fennotro.settings.MemberRegistration;

import app.callbacks.DateSetListener;

import in.thedreammoney.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import androidx.activity.DateHelper;
import forms.FormUtils;

public final class MemberRegistrationClickListener implements android.view.View.OnClickListener {
	/**
	 * Selects the action; any value other than 0 and 1 falls to the date-picker branch.
	 */
	public final int option;
	public final MemberRegistration registration;

	public MemberRegistrationClickListener(MemberRegistration registration, int option) {
		this.option = option;
		this.registration = registration;
	}

    @Override
    public final void onClick(View v) {
        MemberRegistration registration = this.registration;
        switch (this.option) {
            case 0:
                registration.accountType.showDropDown();
                return;
            case 1:
                {
                    // Show the package choices in a list dialog
                    AlertDialog.Builder builder = new AlertDialog.Builder(registration);
                    builder.setTitle(R.string.select_package);
                    ListView listView = new ListView(registration);
                    // Rows use the platform's single-text-line layout, so each packageList entry
                    // is shown through its toString value.
                    listView.setAdapter(new ArrayAdapter(registration, android.R.layout.simple_list_item_1, registration.packageList));
                    builder.setView(listView);
                    Dialog dialog = builder.create();
                    // A failure from show() is only logged, and the row listener below is still
                    // attached afterwards.
                    try {
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    listView.setOnItemClickListener(new androidx.appcompat.app.ListPickHandler(registration, listView, dialog, 1));
                    return;
                }
            default:
                {
                    // Open the date picker at the currently entered date, if any
                    Calendar calendar = Calendar.getInstance();
                    // With an empty birth-date field the calendar keeps the current date, so the
                    // picker opens on today.
                    if (!FormUtils.textEquals(registration.birthDate, "")) {
                        Date date;
                        try {
                            // The text must be day/month/year with slashes; for example
                            // "05/03/1990" gives day 5, month index 2 and year 1990 in the fields
                            // read below.
                            date = new SimpleDateFormat("dd/MM/yyyy").parse(registration.birthDate.getText().toString().trim());
                        } catch (ParseException e) {
                            // When parsing fails, the date comes from DateHelper.fallbackDate,
                            // given the exception, and the click goes on instead of aborting.
                            date = DateHelper.fallbackDate(e);
                        }
                        calendar.setTime(date);
                    }
                    int year = calendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, which matches what DatePickerDialog takes, so
                    // the value is passed without adjustment.
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog dialog = new DatePickerDialog(registration, new DateSetListener(registration, 4), year, month, day);
                    // Further setup of the picker and the dialog is left to
                    // DateHelper.configureDialog, which receives both.
                    DateHelper.configureDialog(dialog.getDatePicker(), dialog);
                    return;
                }
        }
    }
}
