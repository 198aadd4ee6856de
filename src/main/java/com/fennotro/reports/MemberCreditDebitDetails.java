/*
 * Shows one credit or debit entry passed in as a string map under the Details extra, using the
 * same keys that MemberCreditDebit builds.
 */
package com.fennotro.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import in.thedreammoney.R;

import java.util.HashMap;

import androidx.core.content.ContextCompat;

public class MemberCreditDebitDetails extends AppCompatActivity {

    public TextView memberId, remark, memberName, amount, date, status, businessName, mobileNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_credit_debit_details);

        getSupportActionBar().setTitle(R.string.member_credit_debit_report);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        memberId = findViewById(R.id.tvMemberID);
        remark = findViewById(R.id.tvRemark);
        memberName = findViewById(R.id.tvMemberName);
        amount = findViewById(R.id.tvAmount);
        date = findViewById(R.id.tvDate);
        status = findViewById(R.id.tvStatus);
        businessName = findViewById(R.id.txtBusinessName);
        mobileNumber = findViewById(R.id.txtMobileNumber);
        Button btnMarkPaid = findViewById(R.id.btnMarkPaid);

        // These three views are hidden in every case, so the business name and mobile number set
        // below never show.
        businessName.setVisibility(View.GONE);
        mobileNumber.setVisibility(View.GONE);
        btnMarkPaid.setVisibility(View.GONE);

        Intent intent = getIntent();
        // Without the Details extra, every view keeps the text from its layout.
        if (intent.hasExtra("Details")) {
            HashMap<String, String> details = (HashMap<String, String>) intent.getSerializableExtra("Details");

            memberName.setText(details.get("member_name"));
            date.setText(details.get("date"));
            // The amount gets the rupee string and a space in front of it, so an amount of 150
            // shows as that symbol followed by 150.
            amount.setText(getResources().getString(R.string.rupee) + " " + details.get("amount"));
            // Only the exact string 1 shows credit in green. Any other value, such as 0 or an
            // empty string, shows debit in red.
            if(details.get("status").equals("1")) {
                status.setText(R.string.credit);
                status.setTextColor(ContextCompat.getColor(this, R.color.green));
            } else {
                status.setText(R.string.debit);
                status.setTextColor(ContextCompat.getColor(this, android.R.color.holo_red_dark));
            }
            memberId.setText(details.get("member_id"));
            remark.setText(details.get("remark"));
            businessName.setText(details.get("business_name"));
            mobileNumber.setText(details.get("mobile_number"));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
