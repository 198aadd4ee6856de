/*
 * Drives the retailer's recharge report and dispute screens against the test backend. Before each
 * test, the setup signs in the seeded retailer and books one Airtel recharge of 199 for today. The
 * report test reads the report's summary tiles, then opens today's sale list. The dispute test
 * raises a dispute on that recharge's txn_id, checks the stored record and then hands the form's
 * result back so the dispute list reloads.
 */
package com.fennotro.reports;

import android.view.View;
import android.widget.TextView;

import com.fennotro.JobTestSupport;
import com.fennotro.settings.Dispute;
import com.fennotro.settings.DisputeSummary;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.next;
import static com.fennotro.JobTestSupport.store;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The seeded retailer's recharge in the recharge report, and a dispute raised on it. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    /**
     * The store's record of the recharge booked in setUp; the dispute test reads its txn_id, so
     * the transaction being disputed is the one just booked.
     */
    private JSONObject recharge;

    @Before
    public void setUp() throws Exception {
        JobTestSupport.setUp();
        JobTestSupport.signIn("9000000003", "Retail@123");
        // an Airtel recharge of 199 made today, as the recharge flow books it
        recharge = store().recharge(store().customer("3"), store().find("operators", "operator_id", "1"), "9812345678", "", new BigDecimal("199"), "", null);
        // Cleared after sign-in and booking, so the toast assertions see only toasts raised inside
        // the test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        JobTestSupport.tearDown();
    }

    @Test
    public void rechargeReportListsTodaysRecharge() {
        // the reports grid opens the screen with no extras
        RechargeReport report = Robolectric.buildActivity(RechargeReport.class).setup().get();
        // The report fills its views only once loading ends, so an empty today amount means the
        // data has not arrived yet.
        waitFor(() -> report.tvTodaysRechargeAmount.getText().length() > 0);
        // Today and this month each hold the single 199 recharge and yesterday holds none; the
        // commission 5.97 equals 3% of 199.00.
        assertEquals("199.00|1|0.00|0|199.00|1|5.97", report.tvTodaysRechargeAmount.getText() + "|" + report.tvTodaysTotalRecharge.getText()
                + "|" + report.tvYesterdaysRechargeAmount.getText() + "|" + report.tvYesterdaysTotalRecharge.getText()
                + "|" + report.tvThisMonthRechargeAmount.getText() + "|" + report.tvThisMonthTotalRecharge.getText()
                + "|" + report.tvCommissionEarned.getText());

        // the today tile lists the sale by operator
        ((View) report.tvTodaysRechargeAmount.getParent().getParent()).performClick();
        // The tile's tap starts TodaysSale from the report, and next yields that started screen.
        TodaysSale sale = next(report, TodaysSale.class);
        waitFor(() -> sale.listView.getAdapter() != null);
        // A single operator row, because the only sale today is the Airtel one.
        assertEquals(1, sale.listView.getAdapter().getCount());
        View row = sale.listView.getAdapter().getView(0, null, sale.listView);
        assertEquals("Airtel|199.00", ((TextView) row.findViewById(R.id.tvOperator)).getText() + "|"
                + ((TextView) row.findViewById(R.id.tvTodaysSale)).getText());
    }

    @Test
    public void retailerRaisesDispute() throws Exception {
        // settings opens the dispute list with no extras
        DisputeSummary summary = Robolectric.buildActivity(DisputeSummary.class).setup().get();
        waitFor(() -> summary.disputeList.getAdapter() != null);
        assertEquals(0, summary.disputeList.getAdapter().getCount());
        summary.addDisputeButton.performClick();
        Dispute form = next(summary, Dispute.class);

        // leaving the transaction field checks the id and shows Submit
        form.transactionIdInput.requestFocus();
        form.transactionIdInput.setText(recharge.getString("txn_id"));
        // Moving focus away from the transaction field is the step that starts the id check;
        // setting the text alone does not leave the field.
        form.commentInput.requestFocus();
        // Submit is not shown at once, so the test waits for it rather than clicking straight
        // away.
        waitFor(() -> form.submitButton.getVisibility() == View.VISIBLE);
        form.commentInput.setText("Amount debited but no talktime");
        form.submitButton.performClick();

        // The form finishes itself after a successful submit; the toast and the stored dispute are
        // read only after that.
        waitFor(form::isFinishing);
        assertEquals(form.getString(R.string.dispute_raised_successfully), ShadowToast.getTextOfLatestToast());
        JSONObject dispute = store().find("disputes", "txn_id", recharge.getString("txn_id"));
        // The dispute is found by the recharge's txn_id and carries the retailer's customer_id 3,
        // the typed comment and status 1.
        assertEquals("3|Amount debited but no talktime|1", dispute.getString("customer_id") + "|" + dispute.getString("comment") + "|" + dispute.getString("status"));

        // the list reloads with the form's result
        shadowOf(summary).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // Robolectric does not deliver the form's result by itself, so receiveResult above replays
        // it; the list then reloads and holds the one new dispute.
        waitFor(() -> summary.disputeList.getAdapter().getCount() == 1);
        View row = summary.disputeList.getAdapter().getView(0, null, summary.disputeList);
        // The row's transaction field shows the recharged number 9812345678, not the txn id;
        // status 1 appears as the pending string, and the complaint number is the one the store
        // assigned.
        assertEquals("9812345678|" + form.getString(R.string.pending) + "|Amount debited but no talktime|" + dispute.getString("complaint_no"),
                ((TextView) row.findViewById(R.id.tvTransactionID)).getText() + "|" + ((TextView) row.findViewById(R.id.tvStatus)).getText()
                        + "|" + ((TextView) row.findViewById(R.id.tvMessage)).getText() + "|" + ((TextView) row.findViewById(R.id.tvComplaintNumber)).getText());
    }
}
