/*
 * Drives the recharge and bill-payment screens under Robolectric and checks what lands in the
 * store afterwards. Each test moves from one activity to the next with next and fills in fields.
 * It confirms with confirmWithPin, then asserts on the dialog through assertSubmitted and on the
 * records that store() returns. waitFor polls until asynchronous results such as operator lists,
 * adapters and fetched bills have arrived, so the assertions don't race them.
 */
package com.fennotro.home;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.fennotro.JobTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;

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
import static org.robolectric.Shadows.shadowOf;

/** Recharge and bill payment by the seeded retailer, from the home grid's tiles to the submitted dialog. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * JUnit runs this before every test method, so each test starts from what JobTestSupport.setUp
     * prepares.
     */
    @Before
    public void setUp() throws Exception {
        JobTestSupport.setUp();
    }

    /**
     * Runs after every test, failing ones included.
     */
    @After
    public void tearDown() {
        JobTestSupport.tearDown();
    }

    @Test
    public void retailerRechargesPrepaidMobile() throws Exception {
        MobilePrepaid prepaid = next(tile(R.id.glRecharge, "Mobile Prepaid"), MobilePrepaid.class);
        // The operator list loads asynchronously, and entering the number before it arrives could
        // leave nothing to match the series against.
        waitFor(() -> !prepaid.operators.isEmpty());
        // the number's series picks the operator and circle
        ((EditText) prepaid.findViewById(R.id.txtMobileNumber)).setText("9812345678");
        // Polls for the circle text and the visible offer button together, so the operator check
        // below reads a finished lookup.
        waitFor(() -> text(prepaid, R.id.txtCircle).equals("Maharashtra & Goa") && prepaid.findViewById(R.id.btnROffer).getVisibility() == View.VISIBLE);
        assertEquals("Airtel", text(prepaid, R.id.txtOperator));
        ((EditText) prepaid.findViewById(R.id.txtAmount)).setText("199");
        prepaid.findViewById(R.id.btnProceed).performClick();

        Activity confirm = next(prepaid, MobilePrepaidConfirm.class);
        confirmWithPin(confirm, prepaid);

        assertSubmitted(prepaid.getString(R.string.recharge_request_submitted), "9812345678", "199");
        // 199 debited, 3% commission credited
        assertEquals("4806.97", store().customer("3").getString("wallet_balance"));
        // The recharge record is looked up by the number typed above, and status "1" is what the
        // test expects after a submitted request.
        assertEquals("1", store().find("recharges", "number", "9812345678").getString("status"));
    }

    @Test
    public void retailerPaysElectricityBill() throws Exception {
        Activity operators = next(tile(R.id.glBillPayment, "Electricity"), SelectOperator.class);
        // the one operator of the service opens its form by itself
        Service service = serviceForm(operators, 4);
        EditText number = parameter(service, 0), billingUnit = parameter(service, 1);
        number.setText("170012345678");
        billingUnit.performClick();
        Activity units = next(service, SelectBillingUnit.class);
        ListView list = units.findViewById(R.id.lvBillingUnit);
        // Waits until exactly three units are listed before picking one.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // Building row 0 with getView and clicking it selects the first unit the way a tap would.
        list.getAdapter().getView(0, null, list).performClick();
        returnResult(units, service);
        // the unit's code is what the form sends
        assertEquals("4637", billingUnit.getText().toString());
        // a dropdown row keeps the id of its own pick
        parameter(service, 3).performClick();
        PopupMenu types = ShadowPopupMenu.getLatestPopupMenu();
        // Robolectric shows no real menu, so the test calls the popup's listener directly with the
        // second item, index 1.
        shadowOf(types).getOnMenuItemClickListener().onMenuItemClick(types.getMenu().getItem(1));
        assertEquals("Commercial", parameter(service, 3).getText().toString());

        service.findViewById(R.id.btnFetchBill).performClick();
        // Fetching the bill fills parameter 2 asynchronously, and proceeding earlier would carry
        // an empty amount.
        waitFor(() -> parameter(service, 2).getText().toString().equals("1240.00"));
        service.findViewById(R.id.btnProceed).performClick();

        ServiceConfirm confirm = next(service, ServiceConfirm.class);
        assertEquals("1240.00", text(confirm, R.id.txtAmount));
        // a promocode applied and removed again earns no cashback
        confirm.applyPromocodeView.performClick();
        SelectPromocode promocodes = next(confirm, SelectPromocode.class);
        // Two promocodes are expected, and index 1 is the one shown as SAVE2.
        waitFor(() -> promocodes.listView.getAdapter() != null && promocodes.listView.getAdapter().getCount() == 2);
        promocodes.listView.getAdapter().getView(1, null, promocodes.listView).performClick();
        returnResult(promocodes, confirm);
        assertEquals("SAVE2", confirm.promocodeView.getText().toString());
        confirm.removePromocodeIcon.performClick();
        confirmWithPin(confirm, service);

        assertSubmitted(service.getString(R.string.bill_payment_request_submitted), "170012345678", "1240.00");
        JSONObject paid = store().find("recharges", "number", "170012345678");
        assertEquals("1", paid.getString("status"));
        // The Commercial pick is checked by the id "2" rather than its label, in either optional
        // column.
        assertTrue(Arrays.asList(paid.getString("optional1"), paid.getString("optional2")).contains("2"));
        // 1240 debited and the flat surcharge of 4
        assertEquals("3756.00", store().customer("3").getString("wallet_balance"));
    }
}
