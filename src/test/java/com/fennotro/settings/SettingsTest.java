/*
 * Robolectric tests that sign in as the seeded retailer, drive the change-PIN screen and the bank
 * account list and form through their views, and then check both the latest toast and the backing
 * store. Each step waits on a screen condition because replies arrive asynchronously.
 */
package com.fennotro.settings;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.profile.ChangePIN;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.idle;
import static com.fennotro.JobTestSupport.next;
import static com.fennotro.JobTestSupport.signIn;
import static com.fennotro.JobTestSupport.store;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Account settings of the seeded retailer: changing the PIN and adding a bank account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        com.fennotro.JobTestSupport.setUp();
        signIn("9000000003", "Retail@123");
        // Clears earlier toasts so that getTextOfLatestToast can only return one raised during the
        // test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        com.fennotro.JobTestSupport.tearDown();
    }

    @Test
    public void retailerChangesPin() throws Exception {
        ChangePIN screen = Robolectric.buildActivity(ChangePIN.class).setup().get();
        screen.oldPinInput.setText("3333");
        screen.newPinInput.setText("5678");
        screen.findViewById(R.id.btnChangePIN).performClick();

        // The screen finishing marks the reply as handled; asserting any earlier could see the old
        // PIN.
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.PIN_changed_successfully), ShadowToast.getTextOfLatestToast());
        // Reads the stored PIN of customer "3" to confirm the change reached the store and did not
        // only show a toast.
        assertEquals("5678", store().customer("3").getString("pin"));
    }

    @Test
    public void retailerAddsBankAccount() throws Exception {
        CustomerBanks banks = Robolectric.buildActivity(CustomerBanks.class).setup().get();
        // Waits until the one existing account is listed, so that a later count of 2 proves
        // exactly one account was added.
        waitFor(() -> banks.bankList.getAdapter() != null && banks.bankList.getAdapter().getCount() == 1);
        banks.addBankButton.performClick();
        AddBank form = next(banks, AddBank.class);
        // Bank names load asynchronously; text typed before they arrive would have no suggestions
        // to narrow.
        waitFor(() -> !form.bankNames.isEmpty());
        form.bankNameInput.setText("HDFC");
        // the typed name narrows the suggestions to one bank, shown under the field
        waitFor(() -> form.bankNameInput.getAdapter().getCount() == 1);
        form.bankNameInput.showDropDown();
        pick(form.bankNameInput, 0);
        form.accountHolderInput.setText("Ravi Shinde");
        form.accountNumberInput.setText("50100123456789");
        form.accountTypeInput.performClick();
        // Position 1 must be the current account type, because the expected row shows
        // R.string.current.
        pick(form.accountTypeInput, 1);
        // Entered in lower case; the expected row shows it in capitals.
        form.ifscInput.setText("hdfc0001234");
        form.branchInput.setText("College Road");
        form.mobileInput.setText("9000000003");
        form.addButton.performClick();

        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.bank_added_successfully), ShadowToast.getTextOfLatestToast());
        // the list screen gets the form's result, as the system hands it back
        shadowOf(banks).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        waitFor(() -> banks.bankList.getAdapter().getCount() == 2);
        // Row 1 is the new account after the existing one; the trailing pipe comes from rowText,
        // which appends one after every field.
        assertEquals("Ravi Shinde|HDFC Bank|" + banks.getString(R.string.current) + "|50100123456789|HDFC0001234|College Road|",
                rowText(banks.bankList, 1, R.id.tvAccountHolderName, R.id.tvBank, R.id.tvAccountType, R.id.tvAccountNumber, R.id.tvIFSCCode, R.id.tvBranch));
        assertEquals(2, store().where("user_banks", "customer_id", "3").size());
    }

    private static String rowText(ListView list, int position, int... ids) {
        // A null convertView makes the adapter build a fresh row from the current data.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    private static void pick(AutoCompleteTextView field, int position) {
        // Runs queued main-looper work so the dropdown is ready, and again after selecting, before
        // performCompletion takes the selected item.
        idle();
        field.setListSelection(position);
        idle();
        field.performCompletion();
    }
}
