/*
 * Shows the user's cashback rewards as a grid of amounts plus a total. onCreate sends one request
 * to the rewards endpoint. showStatus turns the cashbacks array into display strings for an
 * ArrayAdapter and only then reads the total object. Because the grid is bound first, a missing or
 * bad total still leaves the grid filled and only the total text unset.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.util.ApiUrls;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Rewards extends AppCompatActivity implements StatusCallback {

    public TextView totalRewards;
    public GridView rewardsGrid;
    public RelativeLayout emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rewards);

        getSupportActionBar().setTitle(R.string.rewards);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        totalRewards = findViewById(R.id.tvTotalRewards);
        rewardsGrid = findViewById(R.id.gvRewards);
        emptyView = findViewById(R.id.empty_view);

        new ApiRequest(this, Rewards.this, ApiUrls.REWARDS, new HashMap<>(), this, true).execute();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void showStatus(String status, boolean isError) {
        if (!isError) {
            ArrayList rewards = new ArrayList();
            try {
                JSONObject object = new JSONObject(status);

                // A missing cashbacks array throws before the adapter is set, so neither the grid
                // nor the empty view gets bound.
                JSONArray array = object.getJSONArray("cashbacks");
                for (int i = 0 ; i < array.length() ; i++) {
                    JSONObject json_data = array.getJSONObject(i);
                    String cashBack = json_data.getString("cashback");

                    // Unparsable amounts show as 0. Trailing zeros are dropped, so "10.50" becomes
                    // "10.5" and "20.00" becomes "20".
                    BigDecimal amount;
                    try {
                        amount = new BigDecimal(cashBack);
                    } catch (Exception ex) {
                        amount = BigDecimal.ZERO;
                    }
                    String cashBackAmount = amount.stripTrailingZeros().toPlainString();
                    rewards.add(cashBackAmount);
                }

                // Each amount string fills the tvAmount view inside reward_view.
                ArrayAdapter adapter = new ArrayAdapter(Rewards.this, R.layout.reward_view, R.id.tvAmount, rewards);
                rewardsGrid.setAdapter(adapter);
                rewardsGrid.setEmptyView(emptyView);

                JSONObject total = object.getJSONObject("total");
                String totalCashBack = total.getString("total_cashback");

                BigDecimal totalAmount;
                try {
                    totalAmount = new BigDecimal(totalCashBack);
                } catch (Exception ex) {
                    totalAmount = BigDecimal.ZERO;
                }
                // Unlike the grid, the total keeps two decimal places, rounding half up: "12.345"
                // shows as "12.35", "7" as "7.00", and an unparsable value as "0.00".
                String totalCashBackAmount = totalAmount.setScale(2, RoundingMode.HALF_UP).toPlainString();

                totalRewards.setText(totalCashBackAmount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
