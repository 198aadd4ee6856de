/*
 * Runs the pay-in paths end to end under Robolectric: a transfer reached by scanning another
 * retailer's QR code, a top-up through a UPI app answered by a faked result, and a login that
 * needs an e-mail code. Two sign-ins share one session, so settled waits for the session's display
 * id before a signed-in screen is used. The pay helper follows the app's chooser intent, checks
 * the UPI link it carries and hands a response string back as that app's result, returning the
 * payment note. assertStatus reads the message of the result dialog shown afterwards.
 */
package com.fennotro.add_money;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.HomeActivity;
import com.fennotro.JobTestSupport;
import com.fennotro.VerifyLoginEmailOTP;
import com.fennotro.home.RTToRTTransfer;
import com.fennotro.home.RTToRTTransferPayment;
import com.fennotro.home.RetailerQRScanner;
import com.fennotro.home.RetailerQRView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;

import app.util.FundRequestStatus;
import in.thedreammoney.R;
import util.QrCodeGenerator;

import static com.fennotro.JobTestSupport.idleFor;
import static com.fennotro.JobTestSupport.next;
import static com.fennotro.JobTestSupport.returnResult;
import static com.fennotro.JobTestSupport.settingsTile;
import static com.fennotro.JobTestSupport.signIn;
import static com.fennotro.JobTestSupport.store;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying in: another retailer paid by scanning his QR code, money added through a UPI app, a login with an e-mail code. */
@RunWith(RobolectricTestRunner.class)
public class PayInTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.setUp();
    }

    @After
    public void tearDown() {
        JobTestSupport.tearDown();
    }

    @Test
    public void retailerPaysByScanningAnotherRetailersCode() throws Exception {
        // the second retailer shows his own code
        Activity other = settled(signIn("9000000004", "Retail2@123"), "RT1004");
        RTToRTTransfer own = next(settingsTile(other, R.string.internal_payment_transfer), RTToRTTransfer.class);
        own.findViewById(R.id.myQRLayout).performClick();
        // Cleared before the code screen opens, so the wait below can only pass once that screen
        // has generated its own code.
        QrCodeGenerator.instance = null;
        RetailerQRView view = next(own, RetailerQRView.class);
        waitFor(() -> QrCodeGenerator.instance != null && view.retailerNameText.getText().toString().equals("Sita More"));
        // The generated content is what the scanner is handed below, so no camera image is needed.
        String code = QrCodeGenerator.instance.content;
        view.finish();
        // Both of this retailer's screens are closed before the other retailer signs in.
        other.finish();

        // the first one scans it and pays
        Activity home = settled(signIn("9000000003", "Retail@123"), "RT1003");
        // Granted before the scan tap so no camera permission request stands between the transfer
        // screen and the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        RTToRTTransfer transfer = next(settingsTile(home, R.string.internal_payment_transfer), RTToRTTransfer.class);
        transfer.scanQrImage.performClick();
        RetailerQRScanner scanner = next(transfer, RetailerQRScanner.class);
        // The scanner is handed the code as if read from the camera; returnResult passes its
        // result to the transfer screen, which opens the payment screen.
        scanner.qrScanner.deliverResult(code);
        returnResult(scanner, transfer);
        RTToRTTransferPayment payment = next(transfer, RTToRTTransferPayment.class);
        // The payee shown is the retailer whose code was scanned: name, business, display id and
        // mobile number.
        assertEquals("Sita More|Sita General Store|RT1004|9000000004", String.join("|", payment.retailerNameText.getText(),
                payment.businessNameText.getText(), payment.displayIdText.getText(), payment.mobileNumberText.getText()));
        waitFor(() -> payment.walletBalanceText.getText().toString().equals("5000.00"));
        payment.amountInput.setText("250");
        payment.remarkInput.setText("Paid at the counter");
        ArrayList<View> button = new ArrayList<>();
        payment.getWindow().getDecorView().findViewsWithText(button, payment.getString(R.string.label_transfer), View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();

        waitFor(payment::isFinishing);
        // 5000 - 250 = 4750 for the payer and 1500 + 250 = 1750 for the payee.
        assertEquals("4750.00", store().customer("3").getString("wallet_balance"));
        assertEquals("1750.00", store().customer("4").getString("wallet_balance"));
        // Handing the payment's result back closes the transfer screen as well.
        returnResult(payment, transfer);
        assertTrue(transfer.isFinishing());
    }

    @Test
    public void moneyAddedThroughAUpiApp() throws Exception {
        // the device has the system's app chooser, where the user picks the UPI app
        ShadowPackageManager device = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The chooser activity is registered with an ACTION_CHOOSER filter in the default category
        // so the chooser intent started by the pay button resolves.
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        device.addActivityIfNotPresent(chooser);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        device.addIntentFilterForActivity(chooser, choose);

        Activity home = signIn("9000000003", "Retail@123");
        home.findViewById(R.id.add_money_layout).performClick();
        View[] option = new View[1];
        // Home-screen progress dialogs may be showing as well, so every showing dialog is searched
        // for the option.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && (option[0] = d.findViewById(R.id.upi_apps_layout)) != null));
        option[0].performClick();
        SelectUPIApp select = next(home, SelectUPIApp.class);
        ListView apps = select.upiAppList;
        waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getCount() == 2);
        // Two apps are listed and the second row is tapped, which the next assertion shows to be
        // the one named.
        apps.getAdapter().getView(1, null, apps).performClick();
        AddMoney addMoney = next(select, AddMoney.class);
        assertEquals("PhonePe", addMoney.appNameText.getText().toString());
        // The hint naming the minimum of 100 shows once the screen's settings are loaded.
        waitFor(() -> addMoney.infoText.getText().toString().equals(addMoney.getString(R.string.inst_1, "100")));

        // the app pays and answers success: the payment waits for the upline, who credits the wallet
        String remark = pay(addMoney, "1200", "txnId=PP771&responseCode=00&Status=SUCCESS&txnRef=TR771&ApprovalRefNo=UTR7710001");
        // The success dialog is read before the store, so the request row exists by then.
        assertStatus(addMoney.getString(R.string.money_added_to_wallet_successfully));
        JSONObject request = store().find("fund_requests", "utr_number", "UTR7710001");
        // The answer's txnId and txnRef become the UPI transaction and reference ids, its
        // ApprovalRefNo the utr_number, the payment note the remark, and 1200 is stored as
        // 1200.00.
        assertEquals("1200.00|8|PP771|TR771|" + FundRequestStatus.PROCESSING + "|" + remark, String.join("|", request.getString("amount"),
                request.getString("payment_mode"), request.getString("upi_txn_id"), request.getString("upi_ref_id"),
                request.getString("status"), request.getString("remark")));
        // The request is still processing, so the wallet keeps 5000.00.
        assertEquals("5000.00", store().customer("3").getString("wallet_balance"));

        // OK closes the screen; the user opens it again from the UPI app list
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(addMoney.isFinishing());

        // a failed payment is recorded as failed and its message shown
        AddMoney again = Robolectric.buildActivity(AddMoney.class, addMoney.getIntent()).setup().get();
        waitFor(() -> again.infoText.getText().length() > 0);
        // This answer carries no ApprovalRefNo, so the row is looked up below by the payment note
        // instead.
        remark = pay(again, "300", "txnId=PP772&responseCode=ZD&Status=FAILURE&txnRef=TR772");
        assertStatus(again.getString(R.string.txn_failed));
        // The failed payment's row has the note in utr_number and the FAILED status.
        assertEquals(String.valueOf(FundRequestStatus.FAILED), store().find("fund_requests", "utr_number", remark).getString("status"));
    }

    @Test
    public void loginAsksForTheEmailCodeWhenTheServerSaysSo() throws Exception {
        // With these two fields set on the customer, the next login goes to the e-mail code
        // screen.
        store().customer("3").put("auth", "1").put("otp_type", "2");
        VerifyLoginEmailOTP verify = next(JobTestSupport.login("9000000003", "Retail@123"), VerifyLoginEmailOTP.class);
        // the screen asks for the code itself and compares the typed one with the reply (its resend row shows from the start)
        waitFor(() -> !verify.expectedOtp.isEmpty());
        // The latest message sent to the retailer's address holds the code.
        String mail = store().lastMessage("retailer@example.com");
        ((EditText) verify.findViewById(R.id.otp_view)).setText(mail.replaceAll("\\D", ""));
        // Reaching the home screen shows the typed code matched the one in the reply.
        next(verify, HomeActivity.class);
    }

    /** Enters the amount, pays, picks PhonePe in the chooser and hands back its answer; returns the payment note. */
    private static String pay(AddMoney addMoney, String amount, String answer) throws Exception {
        addMoney.amountInput.setText(amount);
        addMoney.payButton.performClick();
        // A one-slot holder for the lambda to store the last intent taken from the
        // started-activity queue.
        Intent[] chooser = new Intent[1];
        // past the system's permission dialog
        waitFor(() -> (chooser[0] = shadowOf(addMoney).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        Intent upi = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the UPI intent aimed at the app picked in the list.
        assertEquals("com.phonepe.app", upi.getPackage());
        // The link's payee and amount; the amount carries two decimals, so "1200" becomes
        // "1200.00".
        assertEquals("rechargeservices@hdfcbank|" + amount + ".00", upi.getData().getQueryParameter("pa") + "|" + upi.getData().getQueryParameter("am"));
        // the UPI app answers
        shadowOf(addMoney).receiveResult(chooser[0], Activity.RESULT_OK, new Intent().putExtra("response", answer));
        // The note sent in the link is returned so callers can match it against the stored
        // request.
        return upi.getData().getQueryParameter("tn");
    }

    private static void assertStatus(String message) {
        // A progress dialog may be the latest one for a while, so the wait needs a showing dialog
        // that has the message view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
    }

    /**
     * Lets the home screen's requests be answered: the settings tab's tiles and the transfer screens read the signed-in
     * user's details, and another sign-in replaces the token those requests carry.
     */
    private static Activity settled(Activity home, String displayId) {
        waitFor(() -> displayId.equals(app.util.AppUtils.session.customerDisplayId));
        // A further idle spell lets the home screen's remaining requests complete before the
        // caller goes on.
        idleFor(100);
        return home;
    }
}
