/*
 * Checks the retailer's wallet summary against two ledger entries booked straight into the store
 * before the screen opens: a fund-request credit of 2000 and a recharge debit of 199. The test
 * reads the balance and the ledger rows, then opens the details screen for a row that has a number
 * and for one that has none. The row helper joins a row's type, number, amount and balance, and
 * counts a hidden number as empty.
 */
package com.fennotro.reports;

import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import app.util.TransactionTypeCodes;
import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.next;
import static com.fennotro.JobTestSupport.signIn;
import static com.fennotro.JobTestSupport.store;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet summary report of the seeded retailer: its ledger rows and balance from the backend. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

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
    public void walletSummaryShowsLedger() throws Exception {
        JSONObject retailer = store().customer("3");
        // Books a credit of 2000 and then a debit of 199. The expected balances imply a start of
        // 5000: 5000 + 2000 = 7000, then 7000 - 199 = 6801.
        store().book(retailer, "wallet_balance", new BigDecimal("2000"), BigDecimal.ZERO, TransactionTypeCodes.FUND_REQUEST, "Fund request approved", null);
        store().book(retailer, "wallet_balance", BigDecimal.ZERO, new BigDecimal("199"), TransactionTypeCodes.RECHARGE, "Recharge",
                new JSONObject().put("number", "9876543210"));

        // the reports grid (ItemClickHandler kind 2) opens the screen with no extras
        WalletSummary report = Robolectric.buildActivity(WalletSummary.class).setup().get();
        // Both the list and the balance fill only after loading, so the test waits for both.
        waitFor(() -> report.lvWalletSummary.getAdapter() != null && report.walletBalance.getText().length() > 0);
        assertEquals("6801.00", report.walletBalance.getText().toString());
        // A positive width shows the balance view has been laid out as visible, not just filled
        // with text.
        assertTrue(report.walletBalance.getWidth() > 0);
        assertEquals(2, report.lvWalletSummary.getAdapter().getCount());
        // Rows come newest first, so the recharge is row 0. A debit shows "-" and a credit "+",
        // each with the balance after it.
        assertEquals(report.getString(R.string.recharge) + "|9876543210|- ₹ 199.00|₹ 6801.00", row(report, 0));
        assertEquals(report.getString(R.string.fund_request) + "||+ ₹ 2000.00|₹ 7000.00", row(report, 1));

        // The click passes a null view, so the position alone picks the row.
        report.lvWalletSummary.performItemClick(null, 0, 0);
        WalletSummaryDetails details = next(report, WalletSummaryDetails.class);
        // The details screen lays out its number line only after it loads, so the test waits for a
        // positive width.
        waitFor(() -> details.tvRechargeNumber.getWidth() > 0);
        assertEquals("9876543210", details.tvRechargeNumber.getText().toString());

        // a row with no number keeps the details' Number line hidden
        report.lvWalletSummary.performItemClick(null, 1, 1);
        WalletSummaryDetails request = next(report, WalletSummaryDetails.class);
        // Row 1 is the fund request, booked with no extra data and so with no number.
        assertEquals(View.GONE, request.numberLayout.getVisibility());
    }

    private static String row(WalletSummary report, int position) {
        View row = report.lvWalletSummary.getAdapter().getView(position, null, report.lvWalletSummary);
        TextView number = row.findViewById(R.id.tvRechargeNumber);
        // A hidden number view counts as empty, so a row without a number reads type||amount.
        return ((TextView) row.findViewById(R.id.tvTransactionType)).getText() + "|" + (number.getVisibility() == View.VISIBLE ? number.getText() : "")
                + "|" + ((TextView) row.findViewById(R.id.tvAmount)).getText() + "|" + ((TextView) row.findViewById(R.id.tvBalance)).getText();
    }
}
