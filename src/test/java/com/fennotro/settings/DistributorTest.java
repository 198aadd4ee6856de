/*
 * Signs in the seeded distributor and runs each job by tapping a tile on the home screen's
 * settings tab. The tests then fill each started screen in turn and check the store's records.
 * Screens are chained with next, which yields the screen started from the given one. Results from
 * finished screens travel back only through handBack, because Robolectric does not deliver them.
 * find walks view trees to reach the settings tiles and the views inside dialogs, and pick chooses
 * a dropdown entry by its position. Each test runs against the balances, members and package
 * seeded for the distributor.
 */
package com.fennotro.settings;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.HomeActivity;
import com.fennotro.JobTestSupport;

import com.google.firebase.auth.PhoneAuthProvider;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

import app.util.CommissionMode;
import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.next;
import static com.fennotro.JobTestSupport.signIn;
import static com.fennotro.JobTestSupport.store;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The distributor's jobs from the tiles of the settings tab: crediting and debiting a retailer's wallet, registering a
 * retailer through the mobile and e-mail checks, creating a package whose commissions he then sets, and renaming a
 * package. (The app has no screen that decides a downline's fund request.)
 */
@RunWith(RobolectricTestRunner.class)
public class DistributorTest {
    /**
     * The home screen returned by signIn; tile searches its window for the settings tiles.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.setUp();
        home = signIn("9000000002", "Dist@1234");
        // the home screen has loaded the distributor's details, which the settings tab's tiles depend on
        waitFor(() -> "DT1002".equals(app.util.AppUtils.session.customerDisplayId));
        // Cleared once the home screen is ready, so each test's toast check sees only its own
        // toast.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        JobTestSupport.tearDown();
    }

    @Test
    public void distributorCreditsRetailer() throws Exception {
        // tile returns the home screen, and next takes the FundTransfer screen that the tile
        // started from it.
        FundTransfer members = next(tile(R.string.add_debit_fund), FundTransfer.class);
        waitFor(() -> members.memberList.getAdapter() != null);
        assertEquals(2, members.memberList.getAdapter().getCount());
        // Position 1 is member RT1004, holding 1500.00, which the balance checks below read as
        // customer 4.
        View row = members.memberList.getAdapter().getView(1, null, members.memberList);
        assertEquals("RT1004|₹ 1500.00", text(row, R.id.txtID) + "|" + text(row, R.id.txtBalance));
        members.memberList.performItemClick(row, 1, 1);
        FundTransferRequest form = next(members, FundTransferRequest.class);
        // Funding choice 0 is used for the credit; choice 1, used in the debit test, shows the
        // deduct string.
        pick(form.selectFunding, 0);
        form.amountEditText.setText("1200");
        form.remarkText.setText("Opening stock");
        form.submitButton.performClick();

        waitFor(form::isFinishing);
        // The form's result is replayed to the member list before the toast is read.
        handBack(members, form);
        assertEquals(members.getString(R.string.fund_transfer_successful), ShadowToast.getTextOfLatestToast());
        // The credit moves 1200 from distributor to retailer: 50000 - 1200 = 48800 and 1500 + 1200
        // = 2700.
        assertEquals("48800.00", store().customer("2").getString("wallet_balance"));
        assertEquals("2700.00", store().customer("4").getString("wallet_balance"));
    }

    @Test
    public void distributorDebitsRetailer() throws Exception {
        FundTransfer members = next(tile(R.string.add_debit_fund), FundTransfer.class);
        // Waits for both members, since position 1 must exist before it is clicked.
        waitFor(() -> members.memberList.getAdapter() != null && members.memberList.getAdapter().getCount() == 2);
        members.memberList.performItemClick(members.memberList.getAdapter().getView(1, null, members.memberList), 1, 1);
        FundTransferRequest form = next(members, FundTransferRequest.class);
        pick(form.selectFunding, 1);
        assertEquals(form.getString(R.string.deduct_funding), form.selectFunding.getText().toString());
        form.amountEditText.setText("400");
        form.submitButton.performClick();

        waitFor(form::isFinishing);
        handBack(members, form);
        assertEquals(members.getString(R.string.fund_transfer_successful), ShadowToast.getTextOfLatestToast());
        // The debit moves 400 the other way: 50000 + 400 = 50400 and 1500 - 400 = 1100.
        assertEquals("50400.00", store().customer("2").getString("wallet_balance"));
        assertEquals("1100.00", store().customer("4").getString("wallet_balance"));
    }

    @Test
    public void distributorRegistersRetailer() throws Exception {
        MobileVerification mobile = next(tile(R.string.member_registration), MobileVerification.class);
        mobile.mobileNumberInput.setText("9000000005");
        mobile.termsCheckBox.setChecked(true);
        mobile.sendButton.performClick();
        VerifyFirebaseMobileOTP sms = next(mobile, VerifyFirebaseMobileOTP.class);
        // The SMS code is not sent at once, so the test waits until a code is recorded for the +91
        // number and the screen holds a verification id.
        waitFor(() -> PhoneAuthProvider.lastCodeSentTo("+919000000005") != null && sms.verificationId != null);
        // Entering the code is enough to move on to the e-mail check; no button is pressed.
        sms.otpView.setText(PhoneAuthProvider.lastCodeSentTo("+919000000005"));
        EmailVerification email = next(sms, EmailVerification.class);
        email.emailInput.setText("kiran@example.com");
        email.sendButton.performClick();
        VerifyEmailOTP code = next(email, VerifyEmailOTP.class);
        // Removing every non-digit from the last e-mail leaves only the code, so this works only
        // while the message has no other digits.
        code.otpView.setText(store().lastMessage("kiran@example.com").replaceAll("\\D", ""));
        MemberRegistration form = next(code, MemberRegistration.class);
        // The form arrives pre-filled with the verified mobile number and e-mail address.
        assertEquals("9000000005|kiran@example.com", form.mobileNumber.getText() + "|" + form.emailId.getText());

        pick(form.accountType, 0);
        // Choosing account type 0 loads its packages; the list holds exactly one once loading
        // ends.
        waitFor(() -> form.packageList.size() == 1);
        form.selectPackage.performClick();
        // The package picker is a dialog, so its list is found by walking the dialog's view tree.
        ListView packages = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof ListView);
        assertEquals("Retailer Standard", packages.getAdapter().getItem(0).toString());
        packages.performItemClick(null, 0, 0);
        form.firstName.setText("Kiran");
        form.lastName.setText("Jadhav");
        // The date picker's OK is pressed at once, so the birth date is the picker's initial date.
        form.birthDate.performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form.address.setText("9 Main Road");
        form.city.setText("Nashik");
        form.pincode.setText("422001");
        // The state is filled in from the pincode and not typed, so the test waits for it before
        // registering.
        waitFor(() -> form.state.getText().length() > 0);
        form.registerButton.performClick();

        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.registration_successful), ShadowToast.getTextOfLatestToast());
        JSONObject member = store().find("customers", "mobile", "9000000005");
        // The upline is the distributor (2) and the package is 3, the one named Retailer Standard.
        // First name and city are stored upper-cased, with the city saved as the district.
        assertEquals("2|5|3|KIRAN|NASHIK", String.join("|", member.getString("upline_id"), member.getString("customer_type"),
                member.getString("package_id"), member.getString("first_name"), member.getString("district")));
        // The new member's last SMS carries both the generated password and the pin.
        assertTrue(store().lastMessage("9000000005").contains(member.getString("password")));
        assertTrue(store().lastMessage("9000000005").contains(member.getString("pin")));
    }

    @Test
    public void distributorCreatesPackageWithCommission() throws Exception {
        Packages packages = next(tile(R.string.create_package), Packages.class);
        waitFor(() -> packages.packageList.getAdapter() != null);
        packages.addPackageButton.performClick();
        CreatePackage create = next(packages, CreatePackage.class);
        create.packageNameInput.setText("Gold Retail");
        // Customer type choice 1 is what produces customer_type 5 in the assertion below.
        pick(create.customerTypeInput, 1);
        create.addButton.performClick();
        confirm();
        waitFor(create::isFinishing);
        assertEquals(create.getString(R.string.package_created_successfully), ShadowToast.getTextOfLatestToast());
        handBack(packages, create);
        // After the result is replayed, the list reloads with the new package as row 1, its name
        // upper-cased.
        waitFor(() -> packages.packageList.getAdapter().getCount() == 2);
        View row = packages.packageList.getAdapter().getView(1, null, packages.packageList);
        assertEquals("GOLD RETAIL", text(row, R.id.tvPackageName));

        row.findViewById(R.id.btnEdit).performClick();
        EditPackage edit = next(packages, EditPackage.class);
        waitFor(() -> edit.servicesList.getAdapter() != null);
        edit.servicesList.getAdapter().getView(0, null, edit.servicesList).performClick();
        EditPackageDetails details = next(edit, EditPackageDetails.class);
        // The new package starts with Airtel at 3.5%.
        View airtel = details.commissionList.getAdapter().getView(0, null, details.commissionList);
        assertEquals("Airtel|3.5%", text(airtel, R.id.tvOperator) + "|" + text(airtel, R.id.tvCommission));
        airtel.findViewById(R.id.btnEdit).performClick();
        EditCommission commission = next(details, EditCommission.class);
        // Typed as 2.50, the commission is stored as 2.5.
        commission.givenCommissionInput.setText("2.50");
        commission.okButton.performClick();
        // Each finished screen's result is handed back in turn, the commission to the details and
        // the details to the package editor, before Update is pressed.
        handBack(details, commission);
        details.proceedButton.performClick();
        handBack(edit, details);
        edit.updateButton.performClick();
        confirm();

        waitFor(edit::isFinishing);
        assertEquals(edit.getString(R.string.package_updated_successfully), ShadowToast.getTextOfLatestToast());
        JSONObject pack = store().find("packages", "package_name", "GOLD RETAIL");
        // customer_type 5 comes from the picked type, and owner_id 2 is the signed-in distributor.
        assertEquals("5|2", pack.getString("customer_type") + "|" + pack.getString("owner_id"));
        // The package's rows are narrowed to operator_id 1, the Airtel row edited above.
        JSONObject given = store().where("package_rows", "package_id", pack.getString("package_id")).stream()
                .filter(r -> r.optString("operator_id").equals("1")).findFirst().get();
        assertEquals("2.5|1|" + CommissionMode.PERCENT + "|1", String.join("|", given.getString("commission_surcharge"), given.getString("type"),
                given.getString("is_flat_percent"), given.getString("status")));
    }

    @Test
    public void distributorRenamesPackage() throws Exception {
        Packages packages = next(tile(R.string.create_package), Packages.class);
        waitFor(() -> packages.packageList.getAdapter() != null && packages.packageList.getAdapter().getCount() == 1);
        // The Rename button on the only package row opens CreatePackage in rename mode.
        packages.packageList.getAdapter().getView(0, null, packages.packageList).findViewById(R.id.btnRename).performClick();
        CreatePackage rename = next(packages, CreatePackage.class);
        // The form is pre-filled with the stored, upper-cased name.
        assertEquals("RETAILER STANDARD", rename.packageNameInput.getText().toString());
        rename.packageNameInput.setText("Retailer Plus");
        rename.addButton.performClick();

        waitFor(rename::isFinishing);
        assertEquals(rename.getString(R.string.package_renamed_successfully), ShadowToast.getTextOfLatestToast());
        // The new name is stored upper-cased under the same package_id 3.
        assertEquals("RETAILER PLUS", store().find("packages", "package_id", "3").getString("package_name"));
    }

    /** Opens the settings tab of the home screen and taps the service tile named {@code name}; returns the home screen. */
    private Activity tile(int name) {
        // the bottom bar's settings item, as a tap on it selects it
        HomeActivity.bottomNavigationView.setSelectedItemId(R.id.navigation_settings);
        String title = home.getString(name);
        // A view matches only if it has the id textView and exactly the title's text.
        Predicate<View> named = v -> v.getId() == R.id.textView && title.equals(((TextView) v).getText().toString());
        // The tab's tiles show only once it loads, so the search is retried; the tap then goes to
        // the label's parent, not to the label.
        waitFor(() -> find(home.getWindow().getDecorView(), named) != null);
        ((View) find(home.getWindow().getDecorView(), named).getParent()).performClick();
        return home;
    }

    /**
     * Searches depth-first and in order, and returns the first view that matches, the root
     * included; it returns null if none does.
     */
    private static View find(View view, Predicate<View> match) {
        if (match.test(view)) return view;
        // For a view that is not a ViewGroup the loop never runs, so leaves end the search.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inside = find(((ViewGroup) view).getChildAt(i), match);
            if (inside != null) return inside;
        }
        return null;
    }

    /** Taps Yes on the confirmation dialog on top. */
    private static void confirm() {
        // The dialog's buttons come from the MaterialDialog library, so its own positive-button id
        // is used.
        ShadowDialog.getLatestDialog().findViewById(dev.shreyaspatil.MaterialDialog.R.id.button_positive).performClick();
    }

    /** Gives {@code opener} the result that the finished {@code screen} set, as the system hands it back. */
    private static void handBack(Activity opener, Activity screen) {
        // Handing back only makes sense once the screen has finished and set its result.
        assertTrue(screen.isFinishing());
        // Calls the opener's result handling with the request intent, the result code and the
        // result data of the finished screen.
        shadowOf(opener).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Reads the text of the TextView with the given id in the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void pick(AutoCompleteTextView field, int position) {
        // The dropdown must be showing and its list built before a position can be selected.
        field.showDropDown();
        // Runs pending main-thread work so the popup list exists before selection.
        JobTestSupport.idle();
        field.setListSelection(position);
        // Completes with the item at the current list selection, as a tap on that entry would.
        field.performCompletion();
    }
}
