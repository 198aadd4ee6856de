/*
 * Shows the current user's operator commission rates grouped by service. onCreate hides the list
 * behind a shimmer placeholder and posts the encrypted user name to the commission endpoint. The
 * reply arrives in showStatus, which parses every row into an OperatorCommission kept in the
 * shared commissions list and builds one chip per distinct service. The chip group's
 * checked-change listener is attached in onCreate, before any response can arrive, so it is
 * already in place when showStatus checks the first chip.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.MyCommissionCheckedChangeListener;
import app.adapter.OperatorCommission;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCommission extends AppCompatActivity implements StatusCallback {

    public ListView commissionList;
    /**
     * Position of the chip that is checked after each successful load; always the first chip.
     */
    public static final int initialIndex = 0;

    public ChipGroup chipGroup;
    /**
     * Rebuilt from scratch on every successful response. This class never sets an adapter on
     * commissionList, so the parsed rows live only in this public field.
     */
    public ArrayList commissions = new ArrayList();
    public ShimmerFrameLayout shimmerLayout;
    public RelativeLayout emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_commission);

        getSupportActionBar().setTitle(R.string.my_commission);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        commissionList = findViewById(R.id.lvCommission);
        chipGroup = findViewById(R.id.chip_group);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        emptyView = findViewById(R.id.empty_view);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        HashMap<String, String> params = new HashMap<>();
        // The server receives the user name only in encrypted form, under user_id.
        params.put("user_id", AppUtils.encrypt(AppUtils.userName));

        // The list stays hidden and the shimmer shows until showStatus receives a non-error
        // response.
        commissionList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        new ApiRequest(this, MyCommission.this, ApiUrls.MY_COMMISSION, params, this, false).execute();

        chipGroup.setOnCheckedChangeListener(new MyCommissionCheckedChangeListener(MyCommission.this));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void showStatus(String status, boolean isError) {
        // Error responses are ignored entirely, so the previous rows and chips stay as they were.
        if (!isError) {
            commissionList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            commissions = new ArrayList();
            ArrayList cmStrings = new ArrayList();
            try {
                JSONArray array = new JSONArray(status);
                for (int i = 0; i < array.length(); i++){
                    JSONObject object = array.getJSONObject(i);
                    String operatorName = object.getString("operator_name").trim();
                    String service = object.getString("service");
                    String commission = object.getString("commission_surcharge");
                    String amountType = object.getString("type");
                    String isFlatPercent = object.getString("is_flat_percent");
                    String operatorId = object.getString("operator_id");
                    String icon = object.getString("icon");

                    // A value that BigDecimal cannot parse is shown as 0. stripTrailingZeros
                    // followed by toPlainString turns "2.50" into "2.5" and "100.00" into "100"
                    // rather than "1E+2".
                    BigDecimal commissionVal;
                    try {
                        commissionVal = new BigDecimal(commission);
                    } catch (Exception ex) {
                        commissionVal = BigDecimal.ZERO;
                    }
                    String displayCommission = commissionVal.stripTrailingZeros().toPlainString();

                    OperatorCommission operatorCommission = new OperatorCommission(operatorName, service, displayCommission, amountType, isFlatPercent, operatorId, icon);
                    commissions.add(operatorCommission);

                    // Each service is kept once, in first-seen order; rows for A, B, A give chips
                    // A then B.
                    if (!cmStrings.contains(service))
                        cmStrings.add(service);
                }

                // Old chips are removed first so that a repeated load does not append duplicates.
                chipGroup.removeAllViews();
                for (int j = 0; j < cmStrings.size(); j++){
                    Chip chip = (Chip) LayoutInflater.from(this).inflate(R.layout.commission_chip_view, null);
                    chip.setText((CharSequence) cmStrings.get(j));
                    chipGroup.addView(chip);
                }
                // Nothing is checked when the response had no rows, since getChildAt would then
                // return null.
                if (cmStrings.size() > 0)
                    ((Chip) chipGroup.getChildAt(initialIndex)).setChecked(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
