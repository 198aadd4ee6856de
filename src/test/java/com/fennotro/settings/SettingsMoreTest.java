/*
 * Checks two retailer settings screens once the seeded retailer has signed in. MyCommission builds
 * one chip per service and lists only the commissions of the checked chip; the first chip is
 * checked on load, and checking another one refilters the list. Support loads the contact numbers,
 * e-mails and address, and a tap on a number places a call. The chips and row helpers join texts
 * with "|" so whole rows can be compared at once.
 */
package com.fennotro.settings;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.chip.Chip;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.signIn;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The retailer's own commission by service, and the support contacts with a call to one of them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMoreTest {

    @Before
    public void setUp() throws Exception {
        com.fennotro.JobTestSupport.setUp();
        signIn("9000000003", "Retail@123");
    }

    @After
    public void tearDown() {
        com.fennotro.JobTestSupport.tearDown();
    }

    @Test
    public void myCommissionFiltersByServiceChip() {
        // the settings tab opens the screen with no extras
        MyCommission screen = Robolectric.buildActivity(MyCommission.class).setup().get();
        waitFor(() -> screen.commissionList.getAdapter() != null);
        // One chip per service, in this order.
        assertEquals("Mobile Prepaid|Mobile Postpaid|DTH|Electricity|Gas|OTT", chips(screen));
        // the first chip is checked on load
        assertEquals(4, screen.commissionList.getAdapter().getCount());
        // Row 2 under Mobile Prepaid is Vi at 3.5, shown with a space before the percent sign.
        assertEquals("Vi|Mobile Prepaid|3.5 %", row(screen, 2));

        ((Chip) screen.chipGroup.getChildAt(1)).setChecked(true);
        // Checking chip 1 refilters the list right away, with no wait, leaving the two Mobile
        // Postpaid rows.
        assertEquals(2, screen.commissionList.getAdapter().getCount());
        // A flat amount shows as the rupee string, the figure 2 and the surcharge string, unlike
        // the percent form above.
        assertEquals("Airtel Postpaid|Mobile Postpaid|" + screen.getString(R.string.rupee) + " 2 " + screen.getString(R.string.surcharge), row(screen, 0));
    }

    @Test
    public void supportShowsContactsAndCalls() {
        // the settings tab opens the screen with no extras
        Support support = Robolectric.buildActivity(Support.class).setup().get();
        // The address is checked last in the assertion and is used as the sign that the contacts
        // have loaded.
        waitFor(() -> support.address.getText().length() > 0);
        assertEquals("9000000101|9000000102|9000000103|support@example.com|sales@example.com|12 Market Road, Pune, Maharashtra 411001",
                support.customerSupport1.getText() + "|" + support.customerSupport2.getText() + "|" + support.salesSupport1.getText()
                        + "|" + support.supportEmail.getText() + "|" + support.salesEmail.getText() + "|" + support.address.getText());

        // with the call permission granted, a tap on the second support number calls it
        shadowOf(support.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The permission is already granted, so the tap starts the call with no request, with +91
        // in front of the number.
        support.customerSupport2.performClick();
        Intent call = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + "|tel:+919000000102", call.getAction() + "|" + call.getDataString());
    }

    /**
     * Joins the labels of all chips in the group, in order, with "|" between them.
     */
    private static String chips(MyCommission screen) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < screen.chipGroup.getChildCount(); i++) {
            text.append(i == 0 ? "" : "|").append(((Chip) screen.chipGroup.getChildAt(i)).getText());
        }
        return text.toString();
    }

    /**
     * Builds the commission row at the given position and joins its operator, service type and
     * commission text.
     */
    private static String row(MyCommission screen, int position) {
        View row = screen.commissionList.getAdapter().getView(position, null, screen.commissionList);
        return ((TextView) row.findViewById(R.id.tvOperator)).getText() + "|" + ((TextView) row.findViewById(R.id.tvServiceType)).getText()
                + "|" + ((TextView) row.findViewById(R.id.tvCommission)).getText();
    }
}
