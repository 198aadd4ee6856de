/*
 * Covers two report screens, each under its own user. As the distributor, the member report lists
 * the downline, narrows it with the search box and calls a member after the call permission is
 * granted. As the retailer, the payment history shows a NEFT fund request that was approved before
 * the screen opens, then shows its details screen. The row and text helpers join a row's TextView
 * texts with "|", so one assertion can compare a whole row.
 */
package com.fennotro.reports;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.fennotro.JobTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.util.FundRequestStatus;
import in.thedreammoney.R;

import static com.fennotro.JobTestSupport.next;
import static com.fennotro.JobTestSupport.signIn;
import static com.fennotro.JobTestSupport.store;
import static com.fennotro.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The distributor's member report with its search and call, and the retailer's payment history of fund requests. */
@RunWith(RobolectricTestRunner.class)
public class ReportMoreTest {

    /**
     * Each test runs setUp and signIn itself because each signs in as a different user; only
     * teardown is shared.
     */
    @After
    public void tearDown() {
        JobTestSupport.tearDown();
    }

    @Test
    public void memberReportListsDownlineAndCallsMember() throws Exception {
        JobTestSupport.setUp();
        signIn("9000000002", "Dist@1234");
        // the reports grid (ItemClickHandler kind 2) opens the screen with no extras
        MemberReport report = Robolectric.buildActivity(MemberReport.class).setup().get();
        waitFor(() -> report.membersList.getAdapter() != null);
        // The distributor's downline has two members, listed in the order the next two assertions
        // expect.
        assertEquals(2, report.membersList.getAdapter().getCount());
        assertEquals("Ravi Shinde|9000000003|5000.00", row(report, 0));
        assertEquals("Sita More|9000000004|1500.00", row(report, 1));

        // the search box narrows the loaded list
        report.searchView.setQuery("sita", false);
        // The query is only typed, not submitted, since the second argument is false. The filter
        // works on the rows already loaded and ignores case, because "sita" matches Sita More.
        waitFor(() -> report.membersList.getAdapter().getCount() == 1);
        assertEquals("Sita More|9000000004|1500.00", row(report, 0));

        // a row's tap asks for the call permission, then calls the member
        report.membersList.getAdapter().getView(0, null, report.membersList).performClick();
        // Robolectric records the permission request instead of showing a prompt and never answers
        // it. The test therefore grants CALL_PHONE and delivers the result by hand before looking
        // for the call.
        ShadowActivity.PermissionsRequest asked = shadowOf(report).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(report.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        report.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(report).getNextStartedActivity();
        // The member's ten-digit number is dialled with +91 in front of it.
        assertEquals(Intent.ACTION_CALL + "|tel:+919000000004", call.getAction() + "|" + call.getDataString());
    }

    @Test
    public void paymentHistoryShowsApprovedFundRequest() throws Exception {
        JobTestSupport.setUp();
        signIn("9000000003", "Retail@123");
        // a NEFT request of 2500 that the distributor has approved
        JSONObject request = store().add("fund_requests", "fund_request_id", new JSONObject().put("customer_id", "3")
                .put("from_bank", "HDFC Bank").put("to_bank", "State Bank of India").put("amount", "2500.00").put("payment_mode", "3")
                .put("utr_number", "UTR778899").put("payment_date", "2024-05-09").put("remark", "").put("fund_request_type", "1")
                .put("status", String.valueOf(FundRequestStatus.PROCESSING)).put("request_date", "2024-05-09 11:20:00").put("process_date", ""));
        // Approves the request with the remark Received. The record's process_date is empty when
        // added and is read only after the decision, so the expected approval time follows
        // whatever value the decision left.
        store().decideFundRequest(request.getString("fund_request_id"), true, "Received");
        String processed = request.getString("process_date");

        // the reports grid opens the payment history with no extras
        FundRequestSummary summary = Robolectric.buildActivity(FundRequestSummary.class).setup().get();
        waitFor(() -> summary.listView.getAdapter() != null);
        // The retailer has only this one fund request.
        assertEquals(1, summary.listView.getAdapter().getCount());
        View row = summary.listView.getAdapter().getView(0, null, summary.listView);
        // The amount 2500.00 shows as ₹ 2500, and the request_date 2024-05-09 11:20:00 shows in
        // 12-hour form as 09/05/2024 11:20:00 AM.
        assertEquals("₹ 2500|Tx. No. UTR778899|HDFC Bank|State Bank of India|" + summary.getString(R.string.approved) + "|09/05/2024 11:20:00 AM",
                text(row, R.id.tvAmount, R.id.tvTransactionNumber, R.id.tvFromBank, R.id.tvToBank, R.id.tvStatus, R.id.tvRequestDate));

        summary.listView.performItemClick(row, 0, 0);
        FundRequestDetails details = next(summary, FundRequestDetails.class);
        // The approval time is known only at run time, so the expected text is built from
        // process_date with the same 12-hour pattern the screen shows.
        String approvedOn = new java.text.SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa").format(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(processed));
        // payment_mode 3 appears as the NEFT string and payment_date 2024-05-09 as 09/05/2024; the
        // remark is the one given at approval.
        assertEquals("₹ 2500|" + details.getString(R.string.approved) + "|" + details.getString(R.string.neft) + "|09/05/2024|" + approvedOn + "|Received",
                text(details.getWindow().getDecorView(), R.id.tvAmount, R.id.tvStatus, R.id.tvPaymentMode, R.id.tvPaymentDate, R.id.tvApprovedDate, R.id.tvRemark));
    }

    private static String row(MemberReport report, int position) {
        // Builds the member row at the given position and joins its name, mobile and balance.
        return text(report.membersList.getAdapter().getView(position, null, report.membersList), R.id.tvMemberName, R.id.tvMobileNumber, R.id.tvBalance);
    }

    /**
     * Joins the texts of the views with the given ids, in argument order, with "|" between them
     * and none before the first. Every id must resolve to a TextView inside view.
     */
    private static String text(View view, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text.length() == 0 ? "" : "|").append(((TextView) view.findViewById(id)).getText());
        }
        return text.toString();
    }
}
