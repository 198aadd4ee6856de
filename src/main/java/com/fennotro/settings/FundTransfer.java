/*
 * Lists members in a searchable list, showing a shimmer placeholder while the request runs. Of the
 * three intent flags, only isDmtWallet affects this class, by switching the member endpoint;
 * isCredit and isDebit are stored but not read here. showStatus turns the reply into AccountEntry
 * rows with balances rounded to two decimals, then attaches the adapter, search listener and item
 * click listener. When a screen opened from a row reports success, the list is reloaded so the
 * balances refresh.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenClickHandler;
import androidx.appcompat.widget.ApiRequest;

import app.adapter.AccountEntry;
import app.listeners.ItemClickListener;
import app.listeners.ReportListAdapter;
import app.listeners.SearchQueryListener;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.ResultCodes;
import app.util.StatusCallback;

import com.facebook.shimmer.ShimmerFrameLayout;

import in.thedreammoney.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FundTransfer extends AppCompatActivity implements StatusCallback {

    /**
     * All three stay false unless all three extras are present; with only some of the extras, none
     * of them are read.
     */
    public Boolean isCredit = false, isDebit = false, isDmtWallet = false;

    public ListView memberList;
    public RelativeLayout emptyView;
    public SearchView searchView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer);

        getSupportActionBar().setTitle(R.string.add_debit_fund);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        memberList = (ListView) findViewById(R.id.lvMemberList);
        searchView = (SearchView) findViewById(R.id.txtSearch);
        shimmerLayout = findViewById(R.id.shimmer_layout);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);

        Intent intent = getIntent();
        if (intent.hasExtra("is_credit") && intent.hasExtra("is_debit") && intent.hasExtra("is_dmt_wallet")) {
            isCredit = intent.getBooleanExtra("is_credit", false);
            isDebit = intent.getBooleanExtra("is_debit", false);
            isDmtWallet = intent.getBooleanExtra("is_dmt_wallet", false);
        }

        // Keeps the keyboard hidden when the screen opens, even though a search box is visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        searchView.setOnClickListener(new ScreenClickHandler(FundTransfer.this, 20));

        loadMembers();
    }

    /**
     * Hides the list and shows the placeholder until showStatus swaps them back. The request is
     * sent with no parameters.
     */
    public final void loadMembers() {
        HashMap<String, String> params = new HashMap<>();
        String url;
        if (isDmtWallet) {
            url = ApiUrls.DMT_WALLET_MEMBERS;
        } else {
            url = ApiUrls.MEMBER_LIST;
        }

        memberList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);

        ApiRequest apiRequest = new ApiRequest(FundTransfer.this, FundTransfer.this, url, params, FundTransfer.this, false);
        apiRequest.execute();
    }

    /**
     * Only request code 555 with RESULT_OK is handled. The "Response" extra holds a result code,
     * and only CODE_3 triggers a reload.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 555 && resultCode == RESULT_OK) {
            if (data != null) {
                String response = data.getStringExtra("Response");
                if (response.equals(ResultCodes.CODE_3.toString())) {
                    AppUtils.showToast(FundTransfer.this, getResources().getString(R.string.fund_transfer_successful));
                    loadMembers();
                } else if (response.equals(ResultCodes.CODE_1.toString())) {
                    AppUtils.showToast(FundTransfer.this, getResources().getString(R.string.insufficient_balance));
                } else if (response.equals(ResultCodes.CODE_2.toString())) {
                    AppUtils.showToast(FundTransfer.this, getResources().getString(R.string.failed_to_transfer_fund));
                }
            }
        }
    }

    /**
     * Error replies change nothing, so the placeholder stays visible and the list stays hidden.
     */
    @Override
    public final void showStatus(String message, boolean isError) {
        if (!isError) {
            // The placeholder is removed as soon as any non-error reply arrives, even if parsing
            // then fails.
            memberList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);

            ArrayList<AccountEntry> members = new ArrayList<>();

            try {
                JSONArray jsonArray = new JSONArray(message);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String customer_id = jsonObject.getString("customer_id");
                    String first_name = jsonObject.getString("first_name");
                    String last_name = jsonObject.getString("last_name");
                    String wallet_balance = "";
                    // money_transfer_wallet_balance is used when present, and wallet_balance is
                    // required otherwise. A missing wallet_balance throws JSONException and stops
                    // the whole list from being built.
                    if (jsonObject.has("money_transfer_wallet_balance")) {
                        wallet_balance = jsonObject.getString("money_transfer_wallet_balance");
                    } else {
                        wallet_balance = jsonObject.getString("wallet_balance");
                    }
                    String customer_display_id = jsonObject.getString("customer_display_id");
                    String business_name = "";
                    if(jsonObject.has("business_name")){
                        business_name = jsonObject.getString("business_name");
                    }
                    String mobile = "";
                    if(jsonObject.has("mobile")){
                        mobile = jsonObject.getString("mobile");
                    }
                    BigDecimal walletBalance;
                    // A balance that is not a number, including the empty string, becomes zero
                    // instead of failing the row.
                    try{
                        walletBalance = new BigDecimal(wallet_balance);
                    }catch (Exception e){
                        walletBalance = BigDecimal.ZERO;
                    }
                    // For example, "12.345" becomes 12.35 and "7" becomes 7.00. toPlainString
                    // below keeps this fixed notation, without an exponent.
                    walletBalance = walletBalance.setScale(2, RoundingMode.HALF_UP);
                    // The commission fields, like business_name and mobile, are optional and
                    // default to empty strings.
                    String commissionType = "";
                    if (jsonObject.has("commission_type")) {
                        commissionType = jsonObject.getString("commission_type");
                    }
                    String commission = "";
                    if (jsonObject.has("commission")) {
                        commission = jsonObject.getString("commission");
                    }
                    String isPercent = "";
                    if (jsonObject.has("is_percent")) {
                        isPercent = jsonObject.getString("is_percent");
                    }
                    AccountEntry member = new AccountEntry(customer_id, first_name, last_name, walletBalance.toPlainString(), customer_display_id, business_name, commissionType, commission, isPercent, mobile);
                    members.add(member);
                }

                // The adapter and both listeners are recreated on every load, so each reload
                // starts from a new adapter and the search box is bound to it again.
                ReportListAdapter adapter = new ReportListAdapter(FundTransfer.this, FundTransfer.this, R.layout.list_item_fund_transfer, members, 1);
                memberList.setAdapter(adapter);

                searchView.setOnQueryTextListener(new SearchQueryListener(adapter, 2));

                memberList.setOnItemClickListener(new ItemClickListener(FundTransfer.this, 5));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Set after parsing, so an empty reply, or a failed parse that leaves no adapter,
            // shows emptyView instead of a blank list.
            memberList.setEmptyView(emptyView);
        }
    }

    /**
     * Handles click event on back button.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
