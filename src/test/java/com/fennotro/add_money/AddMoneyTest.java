/*
 * Drives the wallet-funding screens under Robolectric as the seeded retailer and checks both what
 * the user is shown and the rows left in the test backend's store. Each test starts from the fresh
 * support state built in setUp and from the home screen returned by the sign-in, which the tests
 * and the addMoneyOption helper tap. The store is read only after the screen has finished or shown
 * its result, so the assertions see the backend's reply. The private helpers open an add-money
 * option, pick drop-down entries and find buttons by their label.
 */
package com.fennotro.add_money;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.JobTestSupport;
import com.fennotro.add_money.cashfree.AddMoneyCashfree;
import com.fennotro.home.RTToRTTransfer;
import com.fennotro.home.RTToRTTransferPayment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.util.FundRequestStatus;
import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.idle;
import static com.fennotro.JobTestSupport.next;
import static com.fennotro.JobTestSupport.settingsTile;
import static com.fennotro.JobTestSupport.signIn;
import static com.fennotro.JobTestSupport.store;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Wallet funding: a fund request to the upline, a retailer-to-retailer transfer, and the payment gateway left unpaid. */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyTest {
    /**
     * Set by setUp for each test; addMoneyOption taps its add-money tile and the transfer test
     * opens a settings tile from it.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.setUp();
        // Every test here acts as this retailer, the customer the store reads as "3".
        home = signIn("9000000003", "Retail@123");
        // Cleared so a toast left over from the sign-in cannot satisfy the toast assertions below.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        JobTestSupport.tearDown();
    }

    @Test
    public void fundRequestWaitsForUpline() throws Exception {
        FundRequest form = next(addMoneyOption(R.id.bank_layout), FundRequest.class);
        // The from-bank list is filled by a request, so picking before it holds its one entry
        // would select nothing.
        waitFor(() -> form.fromBankInput.getAdapter() != null && form.fromBankInput.getAdapter().getCount() == 1);
        pick(form.fromBankInput, 0);
        pick(form.toBankInput, 0);
        form.paymentDateInput.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date set by the dialog's positive button reach the form before the mode is
        // picked.
        idle();
        pick(form.paymentModeInput, 3);
        form.transactionNumberInput.setText("NEFT00012345");
        form.amountInput.setText("2500");
        form.remarkInput.setText("Stock top-up");
        form.sendRequestButton.performClick();

        // The form closes itself once the request is accepted, so waiting on that puts the toast
        // and store reads after the reply.
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.fund_request_sent_successfully), ShadowToast.getTextOfLatestToast());
        List<JSONObject> requests = store().where("fund_requests", "customer_id", "3");
        assertEquals(1, requests.size());
        JSONObject request = requests.get(0);
        // The entry picked at drop-down position 3 is stored as mode "3", and the typed 2500 is
        // stored with two decimals as 2500.00.
        assertEquals("Bank of Maharashtra|HDFC Bank|3|NEFT00012345|2500.00|" + FundRequestStatus.PROCESSING,
                String.join("|", request.getString("from_bank"), request.getString("to_bank"), request.getString("payment_mode"),
                        request.getString("utr_number"), request.getString("amount"), request.getString("status")));
        // A fund request only waits for the upline, so the seeded 5000.00 is not credited yet.
        assertEquals("5000.00", store().customer("3").getString("wallet_balance"));
    }

    @Test
    public void retailerPaysAnotherRetailer() throws Exception {
        RTToRTTransfer transfer = next(settingsTile(home, R.string.internal_payment_transfer), RTToRTTransfer.class);
        transfer.mobileNumberInput.setText("9000000004");
        transfer.proceedButton.performClick();
        RTToRTTransferPayment payment = next(transfer, RTToRTTransferPayment.class);
        assertEquals("RT1004", payment.displayIdText.getText().toString());
        // The payer's balance arrives by a separate request, so the form is filled only after it
        // shows.
        waitFor(() -> payment.walletBalanceText.getText().toString().equals("5000.00"));
        payment.amountInput.setText("700");
        payment.remarkInput.setText("Shared stock");
        viewWithText(payment, R.string.label_transfer).performClick();

        waitFor(payment::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("700.00"));
        // 5000 - 700 = 4300 for the payer and 1500 + 700 = 2200 for the payee.
        assertEquals("4300.00", store().customer("3").getString("wallet_balance"));
        assertEquals("2200.00", store().customer("4").getString("wallet_balance"));
    }

    @Test
    public void unpaidGatewayCheckoutShowsFailure() throws Exception {
        AddMoneyCashfree gateway = next(addMoneyOption(R.id.cf_payment_gateway_layout), AddMoneyCashfree.class);
        // The hint naming the minimum amount of 100 appears once the gateway screen's settings are
        // loaded.
        waitFor(() -> gateway.balanceText.getText().toString().equals(gateway.getString(R.string.inst_1, "100")));
        gateway.amountInput.setText("500");
        ListView modes = gateway.paymentModesList;
        // Row 0 is built straight from the adapter so its message can be read and the row tapped.
        View upiRow = modes.getAdapter().getView(0, null, modes);
        assertEquals("No charges", ((TextView) upiRow.findViewById(R.id.tvPaymentModeMessage)).getText().toString());
        upiRow.performClick();
        gateway.payButton.performClick();

        // The checkout ends without a payment and only a toast reports it, so the wait is on any
        // toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment was not completed", ShadowToast.getTextOfLatestToast());
        assertFalse(gateway.isFinishing());
        // The order stays recorded as unpaid and, with nothing credited, the wallet keeps 5000.00.
        assertEquals("unpaid", store().all("pg_orders").get(0).getString("status"));
        assertEquals("5000.00", store().customer("3").getString("wallet_balance"));
    }

    /** Taps the home screen's add-money tile and, in the dialog it opens, the option; returns the activity that starts it. */
    private Activity addMoneyOption(int option) {
        home.findViewById(R.id.add_money_layout).performClick();
        // A one-slot array, because the lambda can only write through an effectively final holder;
        // it keeps the option view found while polling.
        View[] tile = new View[1];
        // the progress dialogs of the home screen's requests may come and go around it
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && (tile[0] = d.findViewById(option)) != null));
        tile[0].performClick();
        // The option starts its screen from the home activity, so that activity is what next must
        // be given.
        return home;
    }

    private static void pick(AutoCompleteTextView field, int position) {
        // The click opens the drop-down, idling lets its list be built, and performCompletion then
        // writes the selected entry into the field.
        field.performClick();
        idle();
        field.setListSelection(position);
        field.performCompletion();
        idle();
    }

    private static View viewWithText(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        // Takes the first view carrying the label; with none shown, get(0) throws
        // IndexOutOfBoundsException.
        return found.get(0);
    }
}
