/*
 * Lists promo codes from the server. onCreate stores the recharge amount, operator id and service
 * id from the intent in public fields, requests ApiUrls.PROMOCODES with no parameters, and
 * attaches an empty view. showStatus turns the reply into one string map per promo code and hands
 * the list to PromocodeListAdapter together with this activity.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import app.util.ApiUrls;
import app.util.StatusCallback;

import in.thedreammoney.R;

import app.recharge.ui.PromocodeListAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectPromocode extends AppCompatActivity implements StatusCallback {
    public ListView listView;
    /**
     * Set only when both the "recharge_amount" and "operator_id" extras are present; otherwise
     * both stay null.
     */
    public String rechargeAmount, operatorId;
    /**
     * Defaults to an empty string when no "service_id" extra is given.
     */
    public String serviceId = "";

    @Override
    public final void showStatus(String result, boolean flag) {
        // The flag is not checked, so every callback rebuilds the adapter from result.
        ArrayList promocodes = new ArrayList();
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject data = array.getJSONObject(i);
                String promocode_id = data.getString("promocode_id");
                String promocode = data.getString("promocode");
                String description = data.getString("description");
                String min_amount = data.getString("min_amount");
                String is_for_first_recharge = data.getString("is_for_first_recharge");
                String number_of_times = data.getString("number_of_times");
                String cashback = data.getString("cashback");
                String cashback_type = data.getString("cashback_type");
                // "operators" must be a JSON array; the map keeps it as JSON text.
                JSONArray operators = data.getJSONArray("operators");

                // Cashback and minimum amount fall back to zero when their text is not a number,
                // so one bad figure does not drop the promo code.
                BigDecimal cb = BigDecimal.ZERO;
                try {
                    cb = new BigDecimal(cashback);
                } catch (Exception ignored) {}

                BigDecimal amount = BigDecimal.ZERO;
                try {
                    amount = new BigDecimal(min_amount);
                } catch (Exception ignored) {}

                HashMap<String, String> map = new HashMap<>();
                map.put("promocode_id", promocode_id);
                map.put("promocode", promocode);
                map.put("description", description);
                // Numbers are normalised: "50.00" becomes "50" and "1.50" becomes "1.5". "100"
                // stays "100" because toPlainString avoids the 1E+2 form that stripTrailingZeros
                // produces. Unparsable text becomes "0".
                map.put("min_amount", amount.stripTrailingZeros().toPlainString());
                map.put("is_for_first_recharge", is_for_first_recharge);
                map.put("number_of_times", number_of_times);
                map.put("cashback", cb.stripTrailingZeros().toPlainString());
                map.put("cashback_type", cashback_type);
                map.put("operators", operators.toString());

                promocodes.add(map);
            }
        } catch (Exception e) {
            // A missing key or bad body ends the loop. Promo codes already read are still shown,
            // and an unparsable body yields an empty list.
            e.printStackTrace();
        }

        PromocodeListAdapter promocodeListAdapter = new PromocodeListAdapter(SelectPromocode.this, SelectPromocode.this, promocodes);
        listView.setAdapter(promocodeListAdapter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_promocode);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        getSupportActionBar().setTitle(R.string.select_promocode);

        listView = findViewById(R.id.lvPromocode);

        Intent intent = getIntent();
        if(intent.hasExtra("recharge_amount") && intent.hasExtra("operator_id")) {
            rechargeAmount = intent.getStringExtra("recharge_amount");
            operatorId = intent.getStringExtra("operator_id");
        }
        if(intent.hasExtra("service_id")) {
            serviceId = intent.getStringExtra("service_id");
        }

        HashMap<String, String> data = new HashMap<>();
        ApiRequest apiRequest = new ApiRequest(SelectPromocode.this, SelectPromocode.this, ApiUrls.PROMOCODES, data, SelectPromocode.this, true);
        apiRequest.execute();

        // The view is inflated without a parent, so the list's own layout params are passed to
        // place it over the same area. This requires listView to be bound first.
        View emptyView = getLayoutInflater().inflate(R.layout.empty_layout, null);
        addContentView(emptyView, listView.getLayoutParams());
        listView.setEmptyView(emptyView);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
