/*
 * Recharge summary dashboard. onCreate binds nine text views and then starts a
 * RechargeSummaryRequest, and showRechargeSummary fills the views with the commission and with an
 * amount and a count for today, yesterday, this month and last month. Each of the four period
 * click handlers opens TodaysSale with a "ReportType" of 1 to 4, which that screen uses to choose
 * its title and its request filter.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.work.RechargeSummaryRequest;

import app.util.DataRefreshListener;

import in.thedreammoney.R;

public class RechargeReport extends AppCompatActivity implements DataRefreshListener {

    /**
     * Amount and count views for each period, plus the commission; only showRechargeSummary writes
     * to them.
     */
    public TextView tvCommissionEarned, tvTodaysRechargeAmount, tvTodaysTotalRecharge, tvYesterdaysRechargeAmount,
            tvYesterdaysTotalRecharge, tvThisMonthRechargeAmount, tvThisMonthTotalRecharge, tvLastMonthRechargeAmount,
            tvLastMonthTotalRecharge;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_report);

        getSupportActionBar().setTitle(R.string.recharge_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        tvCommissionEarned = (TextView) findViewById(R.id.tvCommissionEarned);
        tvTodaysRechargeAmount = (TextView) findViewById(R.id.tvTodaysRechargeAmount);
        tvTodaysTotalRecharge = (TextView) findViewById(R.id.tvTodaysTotalRecharge);
        tvYesterdaysRechargeAmount = (TextView) findViewById(R.id.tvYesterdaysRechargeAmount);
        tvYesterdaysTotalRecharge = (TextView) findViewById(R.id.tvYesterdaysTotalRecharge);
        tvThisMonthRechargeAmount = (TextView) findViewById(R.id.tvThisMonthRechargeAmount);
        tvThisMonthTotalRecharge = (TextView) findViewById(R.id.tvThisMonthTotalRecharge);
        tvLastMonthRechargeAmount = (TextView) findViewById(R.id.tvLastMonthRechargeAmount);
        tvLastMonthTotalRecharge = (TextView) findViewById(R.id.tvLastMonthTotalRecharge);
        CardView cvCommission = (CardView) findViewById(R.id.cvCommission);
        TextView tvCommissionEarnedLabel = (TextView) findViewById(R.id.tvCommissionEarnedLabel);

        // Started only after every view is bound, because showRechargeSummary writes straight into
        // these fields and would fail on unbound ones.
        new RechargeSummaryRequest(this, this, this, Boolean.TRUE, 6).start();
    }

    /**
     * Report type 1 asks TodaysSale for today's recharges; 2, 3 and 4 below map to yesterday, this
     * month and last month, matching the title chosen there.
     */
    public void onTodaysRechargeClick(View view) {
        Intent intent = new Intent(RechargeReport.this, TodaysSale.class);
        intent.putExtra("ReportType", 1);
        startActivity(intent);
    }

    public void onYesterdaysRechargeClick(View view) {
        Intent intent = new Intent(RechargeReport.this, TodaysSale.class);
        intent.putExtra("ReportType", 2);
        startActivity(intent);
    }

    public void onThisMonthRechargeClick(View view) {
        Intent intent = new Intent(RechargeReport.this, TodaysSale.class);
        intent.putExtra("ReportType", 3);
        startActivity(intent);
    }

    public void onLastMonthRechargeClick(View view) {
        Intent intent = new Intent(RechargeReport.this, TodaysSale.class);
        intent.putExtra("ReportType", 4);
        startActivity(intent);
    }

    /**
     * Parameters arrive in pairs after the leading commission, an amount followed by its count
     * (the _nos value) for each period. Each value is set exactly as passed, with no number
     * formatting.
     */
    public final void showRechargeSummary(String commission, String todays, String todays_nos, String yesterday,
                                    String yesterday_nos, String month, String month_nos,
                                    String last_month, String last_nos) {
        tvCommissionEarned.setText(commission);
        tvTodaysRechargeAmount.setText(todays);
        tvTodaysTotalRecharge.setText(todays_nos);
        tvYesterdaysRechargeAmount.setText(yesterday);
        tvYesterdaysTotalRecharge.setText(yesterday_nos);
        tvThisMonthRechargeAmount.setText(month);
        tvThisMonthTotalRecharge.setText(month_nos);
        tvLastMonthRechargeAmount.setText(last_month);
        tvLastMonthTotalRecharge.setText(last_nos);
    }

    /**
     * Makes the action bar Up arrow, enabled in onCreate, act like the Back button.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
