/*
 * Checks the money screens' refusals under Robolectric for the seeded retailer: a recharge above
 * the balance, a wrong PIN, the prepaid form's field checks, a transfer to an unknown number or
 * beyond the balance, and a fund request's field and minimum checks. Each test gives the input
 * that breaks one rule, asserts the field error or toast shown, then reads the test backend's
 * store to prove no wallet moved and no row was written. The private helpers open the prepaid
 * form, walk it to the confirm screen, read a field's error after a tap, pick drop-down entries
 * and drain started intents so no app screen was opened.
 */
package com.fennotro.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.fennotro.EnterPIN;
import com.fennotro.JobTestSupport;
import com.fennotro.add_money.FundRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.util.FilterCodes;
import app.util.TransactionTypeCodes;
import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.assertSubmitted;
import static com.fennotro.JobTestSupport.enterPin;
import static com.fennotro.JobTestSupport.idle;
import static com.fennotro.JobTestSupport.next;
import static com.fennotro.JobTestSupport.returnResult;
import static com.fennotro.JobTestSupport.signIn;
import static com.fennotro.JobTestSupport.store;
import static com.fennotro.JobTestSupport.text;
import static com.fennotro.JobTestSupport.tile;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The money jobs' refusals: what the seeded retailer is told, and that the backend's wallets and books stay as they were. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.setUp();
    }

    @After
    public void tearDown() {
        JobTestSupport.tearDown();
    }

    @Test
    public void rechargeAboveBalanceFailsWithoutDebit() throws Exception {
        MobilePrepaid prepaid = prepaid();
        Activity confirm = confirm(prepaid, "6000");
        enterPin(confirm);
        // Handing the PIN screen's result back is what lets the form send the recharge; the store
        // is read after that.
        returnResult(confirm, prepaid);
        // the app doesn't wait for the reply: the backend books the recharge as failed and debits nothing
        assertSubmitted(prepaid.getString(R.string.recharge_request_submitted), "9812345678", "6000");
        JSONObject row = store().find("recharges", "number", "9812345678");
        // 6000 exceeds the 5000 balance, so the row carries failed status and a low-balance
        // message while the wallet stays at 5000.00.
        assertEquals(FilterCodes.CODE_2 + "|Low balance|5000.00", row.getString("status") + "|" + row.getString("api_message")
                + "|" + store().customer("3").getString("wallet_balance"));
    }

    @Test
    public void wrongPinSendsNoRecharge() throws Exception {
        Activity confirm = confirm(prepaid(), "199");
        Activity pin = next(confirm, EnterPIN.class);
        ((EditText) pin.findViewById(R.id.otp_view)).setText("1234");
        waitFor(() -> pin.getString(R.string.please_enter_valid_pin).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pin.isFinishing());
        // No recharge row and no debit: the request never leaves the PIN screen.
        assertTrue(store().all("recharges").isEmpty());
        assertEquals("5000.00", store().customer("3").getString("wallet_balance"));
    }

    @Test
    public void prepaidFormChecksNumberOperatorAndAmount() throws Exception {
        MobilePrepaid prepaid = prepaid();
        // With the number empty, Proceed puts this error on the number field.
        assertEquals(prepaid.getString(R.string.please_enter_mobile_number), error(prepaid.proceedButton, prepaid.mobileNumber));
        prepaid.mobileNumber.setText("12345");
        // Five digits fail the length check.
        assertEquals(prepaid.getString(R.string.please_enter_valid_mobile_number), error(prepaid.proceedButton, prepaid.mobileNumber));
        // a series that no operator has: the lookup finds nothing and no operator is picked
        prepaid.mobileNumber.setText("9123456789");
        waitFor(() -> prepaid.getString(R.string.record_not_found).equals(ShadowToast.getTextOfLatestToast()));
        prepaid.amount.setText("199");
        prepaid.proceedButton.performClick();
        // The amount is present but no operator was picked, so this check answers with a toast
        // instead of a field error.
        assertEquals(prepaid.getString(R.string.please_select_operator), ShadowToast.getTextOfLatestToast());
        prepaid.mobileNumber.setText("9812345678");
        // Cleared so that, once the operator is found, the amount check is the one that fails.
        prepaid.amount.setText("");
        // The Airtel series is found by the lookup, so only the amount is left missing.
        waitFor(() -> text(prepaid, R.id.txtOperator).equals("Airtel"));
        assertEquals(prepaid.getString(R.string.please_enter_amount), error(prepaid.proceedButton, prepaid.amount));
        // None of the refusals opened the confirm screen.
        assertNoScreen(prepaid);
    }

    @Test
    public void transferRefusesUnknownNumberAndAmountAboveBalance() throws Exception {
        signIn("9000000003", "Retail@123");
        // Built directly after the sign-in, without going through the home screen's tile.
        RTToRTTransfer transfer = Robolectric.buildActivity(RTToRTTransfer.class).setup().get();
        // The signed-in retailer's own number is refused on the field before any request.
        transfer.mobileNumberInput.setText("9000000003");
        transfer.proceedButton.performClick();
        assertEquals(transfer.getString(R.string.please_enter_another_mobile_number), transfer.mobileNumberInput.getError().toString());
        transfer.mobileNumberInput.setText("9111111111");
        transfer.proceedButton.performClick();
        // The backend's reply for a number with no retailer is shown as a toast.
        waitFor(() -> "No retailer is registered with this mobile number".equals(ShadowToast.getTextOfLatestToast()));
        assertNoScreen(transfer);

        transfer.mobileNumberInput.setText("9000000004");
        transfer.proceedButton.performClick();
        RTToRTTransferPayment payment = next(transfer, RTToRTTransferPayment.class);
        waitFor(() -> payment.walletBalanceText.getText().toString().equals("5000.00"));
        // 6000 is over the shown 5000.00, so the payment screen refuses it itself.
        payment.amountInput.setText("6000");
        payment.remarkInput.setText("Stock");
        View button = transferButton(payment);
        button.performClick();
        assertEquals(payment.getString(R.string.low_wallet_balance), ShadowToast.getTextOfLatestToast());
        // the balance shown is older than the server's: the server refuses what the screen let through
        store().book(store().customer("3"), "wallet_balance", BigDecimal.ZERO, new BigDecimal("4900"), TransactionTypeCodes.RECHARGE, "Recharge", null);
        payment.amountInput.setText("700");
        button.performClick();
        // 700 passes the screen's check against 5000 but not the server's against 100.
        waitFor(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(payment.isFinishing());
        // 5000 - 4900 = 100 for the payer, and the payee keeps 1500.
        assertEquals("100.00|1500.00", store().customer("3").getString("wallet_balance") + "|" + store().customer("4").getString("wallet_balance"));
        // A refused transfer leaves no transfer row.
        assertTrue(store().all("internal_transfers").isEmpty());
    }

    @Test
    public void fundRequestChecksFieldsAndMinimum() throws Exception {
        signIn("9000000003", "Retail@123");
        FundRequest form = Robolectric.buildActivity(FundRequest.class).setup().get();
        // The from-bank list fills from a request; picks made before its one entry arrives select
        // nothing.
        waitFor(() -> form.fromBankInput.getAdapter() != null && form.fromBankInput.getAdapter().getCount() == 1);
        // With every field empty, the first check is on the from-bank field.
        form.sendRequestButton.performClick();
        assertEquals(form.getString(R.string.please_enter_from_bank), ShadowToast.getTextOfLatestToast());
        // the banks and IMPS picked from the drop-downs, and a date
        pick(form.fromBankInput, 0);
        pick(form.toBankInput, 0);
        // The date is typed straight into the field instead of picked through the date dialog.
        form.paymentDateInput.setText("05/03/2024");
        pick(form.paymentModeInput, 5);
        // Once the mode is IMPS, the reference number is required.
        assertEquals(form.getString(R.string.please_enter_imps_reference_number), error(form.sendRequestButton, form.transactionNumberInput));
        form.transactionNumberInput.setText("12345");
        // Five digits fail the 12-digit IMPS reference check.
        assertEquals(form.getString(R.string.please_enter_valid_12_digit_imps_reference_number), error(form.sendRequestButton, form.transactionNumberInput));
        form.transactionNumberInput.setText("123456789012");
        form.amountInput.setText("50");
        form.remarkInput.setText("Stock");
        // 50 is below the minimum of 100 the amount error names.
        assertEquals(form.getString(R.string.inst_1, "100"), error(form.sendRequestButton, form.amountInput));
        assertFalse(form.isFinishing());
        // The form stays open and nothing is written.
        assertTrue(store().all("fund_requests").isEmpty());
    }

    private static MobilePrepaid prepaid() {
        MobilePrepaid prepaid = next(tile(R.id.glRecharge, "Mobile Prepaid"), MobilePrepaid.class);
        // The operator list is loaded before any number is typed, so the lookup has something to
        // match.
        waitFor(() -> !prepaid.operators.isEmpty());
        return prepaid;
    }

    /** Fills in an Airtel number and the amount and taps Proceed, then Confirm on the screen it opens. */
    private static Activity confirm(MobilePrepaid prepaid, String amount) {
        prepaid.mobileNumber.setText("9812345678");
        // The R-offer button shows only after the operator is found, so Proceed is tapped with an
        // operator picked.
        waitFor(() -> prepaid.rOfferButton.getVisibility() == View.VISIBLE);
        prepaid.amount.setText(amount);
        prepaid.proceedButton.performClick();
        Activity confirm = next(prepaid, MobilePrepaidConfirm.class);
        // The confirm screen's button starts the PIN entry that the tests then answer.
        confirm.findViewById(R.id.btnConfirm).performClick();
        return confirm;
    }

    /** The screen opened none of the app's screens (the system's permission requests aside). */
    private static void assertNoScreen(Activity activity) {
        // Each call removes one started intent; any with a component would be one of the app's own
        // screens.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }

    /** Taps the button and reads the error that the form put on the field. */
    private static String error(View button, EditText field) {
        button.performClick();
        // String.valueOf turns a missing error into "null", so a form that put no error fails the
        // comparison instead of throwing.
        return String.valueOf(field.getError());
    }

    private static void pick(AutoCompleteTextView field, int position) {
        // The drop-down is opened directly, idling lets its list be built, and performCompletion
        // writes the selected entry into the field.
        field.showDropDown();
        idle();
        field.setListSelection(position);
        field.performCompletion();
        idle();
    }

    private static View transferButton(Activity payment) {
        ArrayList<View> found = new ArrayList<>();
        payment.getWindow().getDecorView().findViewsWithText(found, payment.getString(R.string.label_transfer), View.FIND_VIEWS_WITH_TEXT);
        // The first view carrying the transfer label is returned; with none shown, get(0) throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }
}
