/*
 * Walks the remaining recharge paths under Robolectric for the seeded retailer, from the home
 * screen's recharge grid through the pickers each form opens and back. A picker screen is driven
 * to a tapped row, then returnResult carries its choice back to the form that opened it, and the
 * form's fields and plan text are asserted. Where a recharge is confirmed with the PIN, the
 * submitted toast and the store's recharge row and wallet balance are checked, with the expected
 * balance worked out from the amount, commission and cashback. The click helper waits for a list
 * to hold its expected rows before tapping one; fragmentList finds a plans tab's list by its
 * fragment tag.
 */
package com.fennotro.home;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fennotro.JobTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.recharge.ui.PlansFragment;
import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.assertSubmitted;
import static com.fennotro.JobTestSupport.confirmWithPin;
import static com.fennotro.JobTestSupport.next;
import static com.fennotro.JobTestSupport.parameter;
import static com.fennotro.JobTestSupport.returnResult;
import static com.fennotro.JobTestSupport.serviceForm;
import static com.fennotro.JobTestSupport.store;
import static com.fennotro.JobTestSupport.text;
import static com.fennotro.JobTestSupport.tile;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The DTH form with its customer-id lookup and plans, a mobile plan and an R-offer picked, a promocode, a VIP number
 * booked, and a DTH connection with its set-top box and package picked.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeMoreTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.setUp();
    }

    @After
    public void tearDown() {
        JobTestSupport.tearDown();
    }

    @Test
    public void retailerRechargesDthFoundByMobileNumber() throws Exception {
        SelectOperator operators = next(tile(R.id.glRecharge, "DTH"), SelectOperator.class);
        // Waits for the operator grid's two entries and taps the first.
        click(operators.gridView, 2, 0);
        // This form's values are read from parameters 0 and 1.
        Service service = serviceForm(operators, 2);

        // the subscriber id comes from the customer's registered mobile number
        service.findViewById(R.id.btnDTHInfo).performClick();
        MobileToDTHID lookup = next(service, MobileToDTHID.class);
        // The lookup screen has its own operator grid; its first entry is picked the same way.
        click(lookup.operatorsGrid, 2, 0);
        lookup.mobileNumberField.setText("9822000001");
        lookup.findViewById(R.id.btnProceed).performClick();
        // the progress dialog closes and the customer's dialog shows
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvCustomerName) != null);
        Dialog found = ShadowDialog.getLatestDialog();
        assertEquals("Vijay Kulkarni", ((TextView) found.findViewById(R.id.tvCustomerName)).getText().toString());
        found.findViewById(R.id.btnProceed).performClick();
        // The lookup's result fills the service form's first parameter with the subscriber id.
        returnResult(lookup, service);
        assertEquals("1023456789", parameter(service, 0).getText().toString());

        // the operator's packs: the first pack's second validity chip sets the amount and the validity
        service.findViewById(R.id.btnViewPlan).performClick();
        DTHPlansActivity plans = next(service, DTHPlansActivity.class);
        // Two packs are listed; the first is built from the adapter to reach its chips.
        waitFor(() -> plans.plansListView.getAdapter() != null && plans.plansListView.getAdapter().getCount() == 2);
        View pack = plans.plansListView.getAdapter().getView(0, null, plans.plansListView);
        // The second chip of the pack's group holds the three-month validity.
        View threeMonths = ((ViewGroup) pack.findViewById(R.id.chipGroup)).getChildAt(1);
        threeMonths.performClick();
        // tapping the chosen chip again keeps it chosen
        threeMonths.performClick();
        // Tapping the pack row picks it with the chip then chosen.
        pack.performClick();
        returnResult(plans, service);
        // The pack's three-month price fills the amount parameter.
        assertEquals("720", parameter(service, 1).getText().toString());
        // The plan line joins the pack's name, its channel count and the chosen validity.
        assertEquals("Hindi Basic\n150 channels\nValidity: 3 Months", text(service, R.id.tvPlan));

        service.findViewById(R.id.btnProceed).performClick();
        Activity confirm = next(service, ServiceConfirm.class);
        // The confirm screen shows the amount taken from the pack.
        assertEquals("720", text(confirm, R.id.txtAmount));
        confirmWithPin(confirm, service);

        assertSubmitted(service.getString(R.string.recharge_request_submitted), "1023456789", "720");
        assertEquals("Tata Play", store().find("recharges", "number", "1023456789").getString("operator_name"));
        // 720 debited, 3% commission credited
        assertEquals("4301.60", store().customer("3").getString("wallet_balance"));
    }

    @Test
    public void retailerPicksMobilePlan() throws Exception {
        MobilePrepaid prepaid = next(tile(R.id.glRecharge, "Mobile Prepaid"), MobilePrepaid.class);
        // The operator list must be loaded before a number is typed, so the lookup can match it.
        waitFor(() -> !prepaid.operators.isEmpty());
        ((EditText) prepaid.findViewById(R.id.txtMobileNumber)).setText("9812345678");
        // The plan button shows only after the operator of the number has been found.
        waitFor(() -> prepaid.findViewById(R.id.btnViewPlan).getVisibility() == View.VISIBLE);
        prepaid.findViewById(R.id.btnViewPlan).performClick();

        MobilePlansActivity plans = next(prepaid, MobilePlansActivity.class);
        // The two category tabs show once the circle's plans arrive.
        waitFor(() -> plans.tabLayout.getTabCount() == 2);
        // the operator's icon, fetched by its file name
        waitFor(() -> ((ImageView) plans.findViewById(R.id.ivOperator)).getDrawable() instanceof BitmapDrawable);
        // the circle's plans by category: the Data tab holds the 49 pack
        plans.tabLayout.getTabAt(1).select();
        // The Data tab's fragment and its list exist only after the tab has been selected and
        // built.
        waitFor(() -> fragmentList(plans, "Data") != null);
        // The Data tab lists one plan, which is tapped.
        click(fragmentList(plans, "Data"), 1, 0);
        returnResult(plans, prepaid);

        assertEquals("49", text(prepaid, R.id.txtAmount));
        // The plan line joins the pack's description and its validity.
        assertEquals("6 GB data, no service validity\nValidity: 1 day", text(prepaid, R.id.tvPlan));
        assertEquals(View.VISIBLE, prepaid.findViewById(R.id.tvPlan).getVisibility());
    }

    @Test
    public void retailerPicksROffer() throws Exception {
        MobilePrepaid prepaid = next(tile(R.id.glRecharge, "Mobile Prepaid"), MobilePrepaid.class);
        waitFor(() -> !prepaid.operators.isEmpty());
        ((EditText) prepaid.findViewById(R.id.txtMobileNumber)).setText("9812345678");
        waitFor(() -> prepaid.findViewById(R.id.btnROffer).getVisibility() == View.VISIBLE);
        prepaid.findViewById(R.id.btnROffer).performClick();

        PlansActivity offers = next(prepaid, PlansActivity.class);
        // the retailer's 3% on the 199 offer
        waitFor(() -> offers.plansList.getAdapter() != null && offers.plansList.getAdapter().getCount() == 2);
        View offer = offers.plansList.getAdapter().getView(0, null, offers.plansList);
        // 3% of 199 is 5.97, shown beside the offer's description.
        assertEquals("1.5 GB/day, unlimited calls, 28 days\nCommission: 5.97", ((TextView) offer.findViewById(R.id.tvDescription)).getText().toString());
        offer.performClick();
        returnResult(offers, prepaid);
        // The offer's price fills the amount field.
        assertEquals("199", text(prepaid, R.id.txtAmount));
    }

    @Test
    public void retailerAppliesPromocode() throws Exception {
        MobilePrepaid prepaid = next(tile(R.id.glRecharge, "Mobile Prepaid"), MobilePrepaid.class);
        waitFor(() -> !prepaid.operators.isEmpty());
        ((EditText) prepaid.findViewById(R.id.txtMobileNumber)).setText("7012345678");
        // Both the operator name and the R-offer button are waited on, so Proceed runs with the
        // operator found.
        waitFor(() -> text(prepaid, R.id.txtOperator).equals("Jio") && prepaid.findViewById(R.id.btnROffer).getVisibility() == View.VISIBLE);
        ((EditText) prepaid.findViewById(R.id.txtAmount)).setText("239");
        prepaid.findViewById(R.id.btnProceed).performClick();

        MobilePrepaidConfirm confirm = next(prepaid, MobilePrepaidConfirm.class);
        confirm.applyPromoLabel.performClick();
        SelectPromocode promocodes = next(confirm, SelectPromocode.class);
        // Two promocodes are listed; the first is picked.
        click(promocodes.listView, 2, 0);
        returnResult(promocodes, confirm);
        assertEquals("FIRST50", confirm.promocodeView.getText().toString());
        assertEquals("Rs 50 cashback on the first recharge of Rs 199 or more", confirm.promocodeDescriptionView.getText().toString());
        // The chosen code's layout is shown on the confirm screen once a code is applied.
        assertEquals(View.VISIBLE, confirm.promocodeLayout.getVisibility());

        confirmWithPin(confirm, prepaid);
        assertSubmitted(prepaid.getString(R.string.recharge_request_submitted), "7012345678", "239");
        // 239 debited, 3% commission and the 50 cashback credited
        assertEquals("4818.17", store().customer("3").getString("wallet_balance"));
    }

    @Test
    public void retailerBooksVipNumber() throws Exception {
        SelectOperator operators = next(tile(R.id.glRecharge, "VIP Number"), SelectOperator.class);
        // The form here is read at parameters 0 and 1.
        Service form = serviceForm(operators, 2);
        // Tapping the number field opens the number picker instead of taking typed input.
        parameter(form, 0).performClick();
        SelectVIPNumber numbers = next(form, SelectVIPNumber.class);
        waitFor(() -> numbers.gridView.getAdapter() != null && numbers.gridView.getAdapter().getCount() == 2);
        View number = numbers.gridView.getAdapter().getView(0, null, numbers.gridView);
        // 500 after 50 off 550
        assertEquals("9876500001|500|550|10% OFF", String.join("|", ((TextView) number.findViewById(R.id.tvNumber)).getText(),
                ((TextView) number.findViewById(R.id.tvAmount)).getText(), ((TextView) number.findViewById(R.id.tvTotalAmount)).getText(),
                ((TextView) number.findViewById(R.id.tvDiscount)).getText()));
        // Booking a number reopens the operator selection, with that number and its price carried
        // along.
        number.findViewById(R.id.tvBookNow).performClick();

        // the service's one operator opens the form again with the booked number and its amount
        Service booking = serviceForm(next(numbers, SelectOperator.class), 2);
        // The booked number and its discounted price fill the two parameters.
        assertEquals("9876500001|500", parameter(booking, 0).getText() + "|" + parameter(booking, 1).getText());
        booking.findViewById(R.id.btnProceed).performClick();
        Activity confirm = next(booking, ServiceConfirm.class);
        confirmWithPin(confirm, booking);

        assertSubmitted(booking.getString(R.string.recharge_request_submitted), "9876500001", "500");
        assertEquals("Airtel VIP", store().find("recharges", "number", "9876500001").getString("operator_name"));
        // 5000 - 500 = 4500, with no commission on the booking.
        assertEquals("4500.00", store().customer("3").getString("wallet_balance"));

        // the booked number is no longer offered
        parameter(form, 0).performClick();
        SelectVIPNumber left = next(form, SelectVIPNumber.class);
        waitFor(() -> left.gridView.getAdapter() != null);
        assertEquals(1, left.gridView.getAdapter().getCount());
        // Only the second of the two numbers is offered now.
        assertEquals("9876512345", ((TextView) left.gridView.getAdapter().getView(0, null, left.gridView).findViewById(R.id.tvNumber)).getText().toString());
    }

    @Test
    public void retailerBooksDthConnection() throws Exception {
        SelectOperator operators = next(tile(R.id.glRecharge, "DTH Connection"), SelectOperator.class);
        // This form is read at four parameters: mobile number, box, package and amount.
        Service form = serviceForm(operators, 4);
        parameter(form, 0).setText("9822000003");
        parameter(form, 1).performClick();
        // Tapping the box field opens the box picker; the package field opens the package picker
        // the same way.
        SelectSetTopBox boxes = next(form, SelectSetTopBox.class);
        click(boxes.listView, 2, 0);
        returnResult(boxes, form);
        parameter(form, 2).performClick();
        SelectDTHBoxPackage packages = next(form, SelectDTHBoxPackage.class);
        // Two packages are listed; the second is picked.
        click(packages.listView, 2, 1);
        returnResult(packages, form);
        // the package's price fills the amount
        assertEquals("HD Box|Hindi Basic SD|1499.00", parameter(form, 1).getText() + "|" + parameter(form, 2).getText() + "|" + parameter(form, 3).getText());

        form.findViewById(R.id.btnProceed).performClick();
        Activity confirm = next(form, ServiceConfirm.class);
        // The confirm screen shows the package price as filled in.
        assertEquals("1499.00", text(confirm, R.id.txtAmount));
        confirmWithPin(confirm, form);

        // The amount is submitted as the package's price string, decimals included.
        assertSubmitted(form.getString(R.string.recharge_request_submitted), "9822000003", "1499.00");
        // the picked box (1) and package (2) go by their ids
        JSONObject connection = store().find("recharges", "number", "9822000003");
        assertEquals("Tata Play|1499.00", connection.getString("operator_name") + "|" + connection.getString("recharge_amount"));
        // Checked as a set because the assertion holds whichever optional field carries which id.
        assertTrue(Arrays.asList(connection.getString("optional1"), connection.getString("optional2")).containsAll(Arrays.asList("1", "2")));
        // 5000 - 1499 = 3501, with no commission on the connection.
        assertEquals("3501.00", store().customer("3").getString("wallet_balance"));
    }

    /** Waits for the list to hold {@code count} rows and taps the row at {@code position}. */
    private static void click(AdapterView<?> list, int count, int position) {
        // A list still loading has no adapter or fewer rows; tapping before the count matches
        // would pick the wrong row or none.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        // The row view is built from the adapter and tapped, as the screen's own rows would be.
        list.getAdapter().getView(position, null, list).performClick();
    }

    private static ListView fragmentList(FragmentActivity activity, String category) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A tab's fragment is matched by the category at the end of its tag, and only once its
            // list view exists.
            if (fragment instanceof PlansFragment && fragment.getTag().endsWith(":" + category) && ((PlansFragment) fragment).lvPlans != null) {
                return ((PlansFragment) fragment).lvPlans;
            }
        }
        // Null makes the caller's wait keep polling until the tab's fragment is built.
        return null;
    }
}
