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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.recharge.ui.PlansFragment;
import backend.BackendServer;
import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.assertSubmitted;
import static com.fennotro.JobTestSupport.enterPin;
import static com.fennotro.JobTestSupport.next;
import static com.fennotro.JobTestSupport.parameter;
import static com.fennotro.JobTestSupport.returnResult;
import static com.fennotro.JobTestSupport.store;
import static com.fennotro.JobTestSupport.text;
import static com.fennotro.JobTestSupport.tile;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

/** The DTH form with its customer-id lookup and plans, a mobile plan picked from the plans screen, and a promocode. */
@RunWith(RobolectricTestRunner.class)
public class RechargeMoreTest {
    @Before
    public void setUp() throws Exception {
        JobTestSupport.setUp();
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void retailerRechargesDthFoundByMobileNumber() throws Exception {
        SelectOperator operators = next(tile(R.id.glRecharge, "DTH"), SelectOperator.class);
        click(operators.gridView, 2, 0);
        Service service = next(operators, Service.class);
        waitFor(() -> service.serviceParams != null && ((ViewGroup) service.findViewById(R.id.parametersLayout)).getChildCount() == 2);

        // the subscriber id comes from the customer's registered mobile number
        service.findViewById(R.id.btnDTHInfo).performClick();
        MobileToDTHID lookup = next(service, MobileToDTHID.class);
        click(lookup.operatorsGrid, 2, 0);
        lookup.mobileNumberField.setText("9822000001");
        lookup.findViewById(R.id.btnProceed).performClick();
        // the progress dialog closes and the customer's dialog shows
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvCustomerName) != null);
        Dialog found = ShadowDialog.getLatestDialog();
        assertEquals("Vijay Kulkarni", ((TextView) found.findViewById(R.id.tvCustomerName)).getText().toString());
        found.findViewById(R.id.btnProceed).performClick();
        returnResult(lookup, service);
        assertEquals("1023456789", parameter(service, 0).getText().toString());

        // the operator's packs: the first pack's second validity chip sets the amount and the validity
        service.findViewById(R.id.btnViewPlan).performClick();
        DTHPlansActivity plans = next(service, DTHPlansActivity.class);
        waitFor(() -> plans.plansListView.getAdapter() != null && plans.plansListView.getAdapter().getCount() == 2);
        View pack = plans.plansListView.getAdapter().getView(0, null, plans.plansListView);
        ((ViewGroup) pack.findViewById(R.id.chipGroup)).getChildAt(1).performClick();
        pack.performClick();
        returnResult(plans, service);
        assertEquals("720", parameter(service, 1).getText().toString());
        assertEquals("Hindi Basic\n150 channels\nValidity: 3 Months", text(service, R.id.tvPlan));

        service.findViewById(R.id.btnProceed).performClick();
        Activity confirm = next(service, ServiceConfirm.class);
        assertEquals("720", text(confirm, R.id.txtAmount));
        confirm.findViewById(R.id.btnConfirm).performClick();
        enterPin(confirm);
        returnResult(confirm, service);

        assertSubmitted(service.getString(R.string.recharge_request_submitted), "1023456789", "720");
        assertEquals("Tata Play", store().find("recharges", "number", "1023456789").getString("operator_name"));
        // 720 debited, 3% commission credited
        assertEquals("4301.60", store().customer("3").getString("wallet_balance"));
    }

    @Test
    public void retailerPicksMobilePlan() throws Exception {
        MobilePrepaid prepaid = next(tile(R.id.glRecharge, "Mobile Prepaid"), MobilePrepaid.class);
        waitFor(() -> !prepaid.operators.isEmpty());
        ((EditText) prepaid.findViewById(R.id.txtMobileNumber)).setText("9812345678");
        waitFor(() -> prepaid.findViewById(R.id.btnViewPlan).getVisibility() == View.VISIBLE);
        prepaid.findViewById(R.id.btnViewPlan).performClick();

        MobilePlansActivity plans = next(prepaid, MobilePlansActivity.class);
        waitFor(() -> plans.tabLayout.getTabCount() == 2);
        // the operator's icon, fetched by its file name
        waitFor(() -> ((ImageView) plans.findViewById(R.id.ivOperator)).getDrawable() instanceof BitmapDrawable);
        // the circle's plans by category: the Data tab holds the 49 pack
        plans.tabLayout.getTabAt(1).select();
        waitFor(() -> fragmentList(plans, "Data") != null);
        click(fragmentList(plans, "Data"), 1, 0);
        returnResult(plans, prepaid);

        assertEquals("49", text(prepaid, R.id.txtAmount));
        assertEquals("6 GB data, no service validity\nValidity: 1 day", text(prepaid, R.id.tvPlan));
        assertEquals(View.VISIBLE, prepaid.findViewById(R.id.tvPlan).getVisibility());
    }

    @Test
    public void retailerAppliesPromocode() throws Exception {
        MobilePrepaid prepaid = next(tile(R.id.glRecharge, "Mobile Prepaid"), MobilePrepaid.class);
        waitFor(() -> !prepaid.operators.isEmpty());
        ((EditText) prepaid.findViewById(R.id.txtMobileNumber)).setText("7012345678");
        waitFor(() -> text(prepaid, R.id.txtOperator).equals("Jio") && prepaid.findViewById(R.id.btnROffer).getVisibility() == View.VISIBLE);
        ((EditText) prepaid.findViewById(R.id.txtAmount)).setText("239");
        prepaid.findViewById(R.id.btnProceed).performClick();

        MobilePrepaidConfirm confirm = next(prepaid, MobilePrepaidConfirm.class);
        confirm.applyPromoLabel.performClick();
        SelectPromocode promocodes = next(confirm, SelectPromocode.class);
        click(promocodes.listView, 2, 0);
        returnResult(promocodes, confirm);
        assertEquals("FIRST50", confirm.promocodeView.getText().toString());
        assertEquals("Rs 50 cashback on the first recharge of Rs 199 or more", confirm.promocodeDescriptionView.getText().toString());
        assertEquals(View.VISIBLE, confirm.promocodeLayout.getVisibility());

        confirm.findViewById(R.id.btnConfirm).performClick();
        enterPin(confirm);
        returnResult(confirm, prepaid);
        assertSubmitted(prepaid.getString(R.string.recharge_request_submitted), "7012345678", "239");
        // 239 debited, 3% commission and the 50 cashback credited
        assertEquals("4818.17", store().customer("3").getString("wallet_balance"));
    }

    /** Waits for the list to hold {@code count} rows and taps the row at {@code position}. */
    private static void click(AdapterView<?> list, int count, int position) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        list.getAdapter().getView(position, null, list).performClick();
    }

    private static ListView fragmentList(FragmentActivity activity, String category) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlansFragment && fragment.getTag().endsWith(":" + category) && ((PlansFragment) fragment).lvPlans != null) {
                return ((PlansFragment) fragment).lvPlans;
            }
        }
        return null;
    }
}
