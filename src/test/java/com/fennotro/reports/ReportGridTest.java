/*
 * Opens each report from the reports tab's grid as a seeded distributor or retailer, then checks
 * what the report shows and, where a row opens one, what its details screen shows. Each test first
 * builds its data by writing a fund transfer, a recharge or an internal transfer straight into
 * store(), booked the way the backend would. Then grid() switches the home screen's bottom
 * navigation to reports and taps the named tile, next() waits for the activity it started, and
 * member() handles the member picker that the member reports go through. There is no @Before: each
 * test calls JobTestSupport.setUp itself, through distributor(), retailer() or directly, and must
 * do so before touching store().
 */
package com.fennotro.reports;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fennotro.HomeActivity;
import com.fennotro.JobTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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

/** The reports that the reports tab's grid opens, for the seeded distributor and retailer. */
@RunWith(RobolectricTestRunner.class)
public class ReportGridTest {

    @After
    public void tearDown() {
        JobTestSupport.tearDown();
    }

    @Test
    public void distributorSeesMemberCreditDebit() throws Exception {
        Activity home = distributor();
        // Booked after distributor(), so it lands in the store that this test's setUp prepared.
        transfer("1200", "Opening stock");
        MemberCreditDebit report = next(grid(home, R.string.member_credit_debit_report), MemberCreditDebit.class);
        waitFor(() -> report.reportList.getAdapter() != null);
        // Exactly one row: the single transfer just booked.
        assertEquals(1, report.reportList.getAdapter().getCount());
        View row = report.reportList.getAdapter().getView(0, null, report.reportList);
        // The "1200" amount string is shown with the currency sign and no added decimals.
        assertEquals("Sita More|₹ 1200|" + report.getString(R.string.credit), text(row, R.id.tvMemberName, R.id.tvAmount, R.id.tvStatus));

        // The details screen shows the receiving member's display ID together with the row's name,
        // amount and remark.
        row.performClick();
        MemberCreditDebitDetails details = next(report, MemberCreditDebitDetails.class);
        assertEquals("RT1004|Sita More|₹ 1200|Opening stock", text(details.getWindow().getDecorView(), R.id.tvMemberID, R.id.tvMemberName,
                R.id.tvAmount, R.id.tvRemark));
    }

    @Test
    public void distributorSeesMemberWalletTopup() throws Exception {
        Activity home = distributor();
        transfer("1200", "Opening stock");
        // Picker position 1 is customer 4, who received the transfer. Position 0 is the retailer
        // that the recharge tests use.
        WalletTopup topups = next(member(grid(home, R.string.member_wallet_topup), 1), WalletTopup.class);
        // Polls laid-out children rather than the adapter, because the row is read with getChildAt
        // and checked with isShown, and both need the list to have laid it out.
        waitFor(() -> topups.lvFundRequest.getChildCount() > 0);
        assertEquals(1, topups.lvFundRequest.getAdapter().getCount());
        View row = topups.lvFundRequest.getChildAt(0);
        // A fund transfer shows the label FUND TRANSFER in the transaction-number field, and the
        // "Credited by:" label followed by the sender's name.
        assertEquals("₹ 1200|FUND TRANSFER|Credited by:|Dinesh Kale|" + topups.getString(R.string.credit),
                text(row, R.id.tvAmount, R.id.tvTransactionNumber, R.id.tv1, R.id.tvFromBank, R.id.tvStatus));
        // isShown proves the label is visible, not merely filled in.
        assertTrue(row.findViewById(R.id.tv1).isShown());
    }

    @Test
    public void distributorSeesMemberRecharges() throws Exception {
        Activity home = distributor();
        // The returned row keeps txn_id, which the history row must show.
        JSONObject recharge = airtelRecharge();
        MemberTransactionHistoryDetails history = next(member(grid(home, R.string.member_transaction_history), 0), MemberTransactionHistoryDetails.class);
        // Position 0 is the retailer, and the action bar title is the member's name followed by
        // the display ID in parentheses.
        assertEquals("Ravi Shinde (RT1003)", history.getSupportActionBar().getTitle());
        waitFor(() -> history.reportList.getAdapter() != null);
        assertEquals(1, history.reportList.getAdapter().getCount());
        View row = history.reportList.getAdapter().getView(0, null, history.reportList);
        // Here the amount is shown as plain 199, with no currency sign.
        assertEquals("9812345678|199|Airtel|Tx. ID " + recharge.getString("txn_id"), text(row, R.id.tvNumber, R.id.tvAmount, R.id.tvOperator, R.id.tvTransactionID));
    }

    @Test
    public void distributorSeesMemberProfit() throws Exception {
        Activity home = distributor();
        JSONObject recharge = airtelRecharge();
        MemberProfitReport profit = next(member(grid(home, R.string.member_profit_report), 0), MemberProfitReport.class);
        waitFor(() -> profit.reportList.getAdapter() != null);
        // Worked: commission 5.97 is 3% of 199. With one recharge, the header totals equal the
        // single row's values.
        assertEquals("₹ 199|₹ 5.97", profit.rechargeAmountView.getText() + "|" + profit.commissionView.getText());
        assertEquals(1, profit.reportList.getAdapter().getCount());
        View row = profit.reportList.getAdapter().getView(0, null, profit.reportList);
        assertEquals("9812345678|Airtel|₹ 199|₹ 5.97|Ravi Shinde", text(row, R.id.tvNumber, R.id.tvOperator, R.id.tvAmount, R.id.tvCommission, R.id.tvCustomerName));

        // Goes through the list's item-click path rather than clicking the row view itself.
        profit.reportList.performItemClick(row, 0, 0);
        MyEarningDetails details = next(profit, MyEarningDetails.class);
        assertEquals("Airtel|" + recharge.getString("txn_id") + "|₹ 5.97|Ravi Shinde", text(details.getWindow().getDecorView(), R.id.tvOperatorName,
                R.id.txtTransactionID, R.id.txtCommission, R.id.tvCustomerName));
    }

    @Test
    public void retailerSeesEarning() throws Exception {
        Activity home = retailer();
        JSONObject recharge = airtelRecharge();
        MyEarning earning = next(grid(home, R.string.my_earning), MyEarning.class);
        waitFor(() -> earning.earningList.getAdapter() != null);
        // Labels come from string resources, so only the "₹ 5.97" and "₹ 199" values are fixed
        // here.
        assertEquals(earning.getString(R.string.commission) + ": ₹ 5.97|" + earning.getString(R.string.amount) + ": ₹ 199",
                earning.commissionTotalView.getText() + "|" + earning.amountTotalView.getText());
        assertEquals(1, earning.earningList.getAdapter().getCount());
        View row = earning.earningList.getAdapter().getView(0, null, earning.earningList);
        assertEquals("9812345678|Airtel|₹ 199|₹ 5.97", text(row, R.id.tvNumber, R.id.tvOperator, R.id.tvAmount, R.id.tvCommission));

        earning.earningList.performItemClick(row, 0, 0);
        MyEarningDetails details = next(earning, MyEarningDetails.class);
        assertEquals("9812345678|Airtel|" + recharge.getString("txn_id") + "|₹ 199|₹ 5.97", text(details.getWindow().getDecorView(), R.id.tvNumber,
                R.id.tvOperatorName, R.id.txtTransactionID, R.id.txtAmount, R.id.txtCommission));
    }

    @Test
    public void retailerSeesCommissionReport() throws Exception {
        Activity home = retailer();
        airtelRecharge();
        CommissionReport report = next(grid(home, R.string.commission_report), CommissionReport.class);
        // Rows are added to the container after loading, so its child count is polled.
        waitFor(() -> report.reportContainer.getChildCount() > 0);
        assertEquals(1, report.reportContainer.getChildCount());
        // One row per operator. Worked: 1 recharge, 5.97 commission credited and 199.00 debited.
        assertEquals("Airtel|1|₹ 5.97|₹ 5.97|₹ 199.00", text(report.reportContainer.getChildAt(0), R.id.tvUserID, R.id.tvTotalRecharges,
                R.id.tvTotalCommission, R.id.tvCreditAmount, R.id.tvDebitAmount));
    }

    @Test
    public void retailerSeesTodaysSales() throws Exception {
        Activity home = retailer();
        airtelRecharge();
        TodaysSalesReport report = next(grid(home, R.string.todays_sales_report), TodaysSalesReport.class);
        waitFor(() -> report.gridLayout.getChildCount() > 0);
        assertEquals("Ravi Shinde|RT1003|9000000003", text(report.getWindow().getDecorView(), R.id.tvCustomerName, R.id.tvUserID, R.id.tvMobileNumber));
        StringBuilder tiles = new StringBuilder();
        for (int i = 0; i < report.gridLayout.getChildCount(); i++) {
            tiles.append(text(report.gridLayout.getChildAt(i), R.id.tvTitle, R.id.tvAmount)).append(";");
        }
        // Eight tiles in this order. Worked: closing 4806.97 = opening 5000.00 − total recharge
        // 199.00 + commission 5.97, with every other movement 0.00.
        assertEquals("Opening balance|5000.00;Closing balance|4806.97;Add balance|0.00;Balance transfer|0.00;Total recharge|199.00;Add old refund|0.00;"
                + "Commission|5.97;Surcharge|0.00;", tiles.toString());
    }

    @Test
    public void retailerOpensTransactionFromHistory() throws Exception {
        Activity home = retailer();
        JSONObject recharge = airtelRecharge();
        TransactionHistory history = next(grid(home, R.string.transaction_history), TransactionHistory.class);
        waitFor(() -> history.listView.getAdapter() != null);
        assertEquals(1, history.listView.getAdapter().getCount());
        View row = history.listView.getAdapter().getView(0, null, history.listView);
        // The status column shows the success string for the row that store().recharge booked.
        assertEquals("9812345678|199|Airtel|" + history.getString(R.string.success), text(row, R.id.tvNumber, R.id.tvAmount, R.id.tvOperator, R.id.tvStatus));

        row.performClick();
        TransactionHistoryDetails details = next(history, TransactionHistoryDetails.class);
        // The details screen shows the booked row's operator reference and message exactly as
        // stored.
        assertEquals("Airtel|₹ 199|" + recharge.getString("txn_id") + "|" + recharge.getString("operator_reference") + "|" + recharge.getString("api_message"),
                text(details.getWindow().getDecorView(), R.id.tvOperator, R.id.tvAmount, R.id.tvTransactionID, R.id.tvOperatorReference, R.id.tvMessage));
    }

    @Test
    public void retailerSeesTransactionReport() throws Exception {
        Activity home = retailer();
        JSONObject recharge = airtelRecharge();
        TransactionReport report = next(grid(home, R.string.transaction_report), TransactionReport.class);
        waitFor(() -> report.listView.getAdapter() != null);
        assertEquals(1, report.listView.getAdapter().getCount());
        View row = report.listView.getAdapter().getView(0, null, report.listView);
        assertEquals("9812345678|199|Tx. ID " + recharge.getString("txn_id"), text(row, R.id.tvNumber, R.id.tvAmount, R.id.tvTransactionID));
    }

    @Test
    public void retailerSeesOwnCreditDebit() throws Exception {
        // This retailer is customer 4, the transfer's receiver, so the test signs in with its own
        // credentials instead of calling retailer().
        JobTestSupport.setUp();
        Activity home = signIn("9000000004", "Retail2@123");
        // Waits for the session to hold this account's display ID, so the grid is built for it
        // before the transfer is booked.
        waitFor(() -> "RT1004".equals(app.util.AppUtils.session.customerDisplayId));
        transfer("1200", "Opening stock");
        // The same activity as the distributor's member report, opened from another tile. The
        // action bar title is how the two cases differ.
        MemberCreditDebit report = next(grid(home, R.string.credit_debit_report), MemberCreditDebit.class);
        assertEquals(report.getString(R.string.credit_debit_report), report.getSupportActionBar().getTitle());
        waitFor(() -> report.reportList.getAdapter() != null);
        assertEquals(1, report.reportList.getAdapter().getCount());
        View row = report.reportList.getAdapter().getView(0, null, report.reportList);
        // Seen from the receiving side, the row names the sender and shows a credit.
        assertEquals("Dinesh Kale|₹ 1200|" + report.getString(R.string.credit), text(row, R.id.tvMemberName, R.id.tvAmount, R.id.tvStatus));
    }

    @Test
    public void retailerSeesQrCollectionsAndOpensOne() throws Exception {
        Activity home = retailer();
        QRCollectionReport report = next(grid(home, R.string.qr_collection_report), QRCollectionReport.class);
        // For the RecyclerView, the test waits until position 0 has a bound view holder, not just
        // an adapter, because rows bind only after layout.
        waitFor(() -> report.reportAdapter != null && report.reportList.findViewHolderForAdapterPosition(0) != null);
        // All three seeded collections are loaded, even though only the first row is checked.
        assertEquals(3, report.dataSet.items.size());
        View row = report.reportList.findViewHolderForAdapterPosition(0).itemView;
        // The amount appears unformatted, as 75.5, with no currency sign.
        assertEquals("75.5|Sameer Khan|11-05-2024 07:05:00 PM|413212345603", text(row, R.id.tvAmount, R.id.tvCustomerName,
                R.id.tvTransactionDate, R.id.tvReferenceNo));

        row.performClick();
        QRCollectionReportDetails details = next(report, QRCollectionReportDetails.class);
        assertEquals("75.5|QR100003|413212345603|RT1003", text(details.getWindow().getDecorView(), R.id.tvAmount, R.id.tvTransactionID,
                R.id.tvUPIReferenceNumber, R.id.tvDisplayID));
    }

    @Test
    public void retailerSeesInternalTransfers() throws Exception {
        Activity home = retailer();
        // Sita More paid this retailer, as the internal-transfer request stores it
        store().add("internal_transfers", "transfer_id", new JSONObject().put("transferer_id", "4").put("downline_id", "3").put("amount", "300.00")
                .put("remark", "Shared stock").put("transfer_date", backend.Store.now()).put("txn_id", "IPT100001"));
        InternalPaymentTransferReport report = next(grid(home, R.string.internal_payment_transfer_report), InternalPaymentTransferReport.class);
        waitFor(() -> report.transactionList.getAdapter() != null);
        assertEquals(1, report.transactionList.getAdapter().getCount());
        View row = report.transactionList.getAdapter().getView(0, null, report.transactionList);
        // Shows the same "Credited by:" layout as a wallet top-up, with the transfer's txn_id
        // after "Tx. No.".
        assertEquals("₹ 300|Tx. No. IPT100001|Credited by:|Sita More|" + report.getString(R.string.credit),
                text(row, R.id.tvAmount, R.id.tvTransactionNumber, R.id.tv1, R.id.tvFromBank, R.id.tvStatus));
    }

    /** Signs the seeded distributor in and waits for his details, which pick the grid's member reports. */
    private static Activity distributor() throws Exception {
        JobTestSupport.setUp();
        Activity home = signIn("9000000002", "Dist@1234");
        // Polls the static session until DT1002's details have arrived. Calling grid() before that
        // could find the wrong set of tiles.
        waitFor(() -> "DT1002".equals(app.util.AppUtils.session.customerDisplayId));
        return home;
    }

    /** The seeded retailer's Airtel recharge of 199 today, as the recharge flow books it. */
    private static JSONObject airtelRecharge() throws Exception {
        // Books through the store's own recharge routine, so the wallet entries follow its rules.
        // Worked: 199 is debited and 5.97 is credited, as the report assertions expect.
        return store().recharge(store().customer("3"), store().find("operators", "operator_id", "1"), "9812345678", "", new BigDecimal("199"), "", null);
    }

    /** Signs the seeded retailer in and waits for his details. */
    private static Activity retailer() throws Exception {
        JobTestSupport.setUp();
        Activity home = signIn("9000000003", "Retail@123");
        waitFor(() -> "RT1003".equals(app.util.AppUtils.session.customerDisplayId));
        return home;
    }

    /** The distributor credits Sita More's wallet, as the fund-transfer endpoint books it. */
    private static void transfer(String amount, String remark) throws Exception {
        JSONObject distributor = store().customer("2"), member = store().customer("4");
        // The transfer row is added first because its generated fund_transfer_id goes into the
        // ledger reference built below.
        JSONObject row = store().add("fund_transfers", "fund_transfer_id", new JSONObject().put("transferer_id", "2").put("downline_id", "4")
                .put("amount", amount).put("status", "1").put("remark", remark).put("is_advance", "0").put("wallet", "wallet_balance")
                .put("payment_status", "1").put("transfer_date", backend.Store.now()));
        JSONObject ref = new JSONObject().put("fund_transfer_id", row.getString("fund_transfer_id")).put("transferer_id", "2").put("downline_id", "4");
        // Two ledger entries share that reference: one takes the amount out of the distributor's
        // wallet and one puts it into the member's. Only the distributor's remark gets " to
        // RT1004" appended.
        store().book(distributor, "wallet_balance", BigDecimal.ZERO, new BigDecimal(amount), TransactionTypeCodes.FUND_TRANSFER, remark + " to RT1004", ref);
        store().book(member, "wallet_balance", new BigDecimal(amount), BigDecimal.ZERO, TransactionTypeCodes.FUND_TRANSFER, remark, ref);
    }

    /** Opens the reports tab of the home screen and taps the grid's title {@code name}; returns the home screen. */
    private static Activity grid(Activity home, int name) {
        // bottomNavigationView is static on HomeActivity, so this switches the tab of whichever
        // home screen is current.
        HomeActivity.bottomNavigationView.setSelectedItemId(R.id.navigation_reports);
        // The grid appears only once the tab's content has loaded, so both the view and its
        // adapter are polled.
        waitFor(() -> home.findViewById(R.id.gvMenu) != null && ((GridView) home.findViewById(R.id.gvMenu)).getAdapter() != null);
        GridView menu = home.findViewById(R.id.gvMenu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Adapter items are the displayed title strings, so they are compared with the
            // resolved string resource.
            if (home.getString(name).equals(menu.getAdapter().getItem(i))) {
                // Fires the grid's item listener with position and id both set to i. No row view
                // is passed.
                menu.performItemClick(null, i, i);
                return home;
            }
        }
        // Fails the test when the signed-in role's grid does not offer the title.
        throw new AssertionError(home.getString(name) + " is not in the grid");
    }

    /** Waits for the member picker that {@code home} opened and taps the member at {@code position}. */
    private static MemberTransactionHistory member(Activity home, int position) {
        MemberTransactionHistory picker = next(home, MemberTransactionHistory.class);
        waitFor(() -> picker.listView.getAdapter() != null);
        // The distributor's picker must list exactly two members, because the positions 0 and 1
        // that the tests pass depend on this order.
        assertEquals(2, picker.listView.getAdapter().getCount());
        picker.listView.getAdapter().getView(position, null, picker.listView).performClick();
        return picker;
    }

    private static String text(View view, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // Every id must name a TextView inside the view, or the cast fails. The first value
            // gets no separator.
            text.append(text.length() == 0 ? "" : "|").append(((TextView) view.findViewById(id)).getText());
        }
        return text.toString();
    }
}
