/*
 * Shows the customer's saved bank accounts in a list. On creation it hides the list behind a
 * shimmer placeholder and fetches the bank list with an ApiRequest that reports back to
 * showStatus. showStatus parses the JSON array into BankAccount objects, hands them to a
 * MultiTypeAdapter and swaps the shimmer for the list. A RESULT_OK for request code 1111 repeats
 * the same fetch, with the last ApiRequest flag set to true instead of false.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenClickHandler;
import androidx.appcompat.widget.ApiRequest;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.BankAccount;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.ViewUtils;

/**
 * Acts as its own StatusCallback, so every ApiRequest it starts delivers its response to
 * showStatus.
 */
public class CustomerBanks extends AppCompatActivity implements StatusCallback{

    public ListView bankList;
    public FloatingActionButton addBankButton;
    public RelativeLayout emptyView;
    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1111 with RESULT_OK triggers a reload; other codes or a cancelled
        // result leave the current list as it is.
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            new ApiRequest(CustomerBanks.this, CustomerBanks.this, ApiUrls.BANK_LIST, new HashMap<String, String>(), CustomerBanks.this, true).execute();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_banks);
        getSupportActionBar().setTitle(R.string.banks);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bankList = (ListView) findViewById(R.id.lvBanks);
        addBankButton = (FloatingActionButton) findViewById(R.id.fabAdd);
        emptyView = (RelativeLayout) findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        addBankButton.setOnClickListener(new ScreenClickHandler(this, 18));

        // The list stays hidden and the shimmer shown until a response without a network error
        // arrives.
        bankList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        new ApiRequest(CustomerBanks.this, CustomerBanks.this, ApiUrls.BANK_LIST, new HashMap<String, String>(), CustomerBanks.this, false).execute();

        ViewUtils.applyClickEffect(addBankButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void showStatus(String result, boolean isNetworkError) {
        // A network error is ignored here, so the shimmer keeps running and no adapter is set.
        if(!isNetworkError) {
            bankList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);

            ArrayList<BankAccount> BankAccountList = new ArrayList<>();
            // Each entry must carry all nine string fields. getString throws on a missing key,
            // which ends the loop: entries already parsed are kept and the rest are dropped.
            try {
                JSONArray array = new JSONArray(result);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String id = object.getString("id");
                    String accountHolderName = object.getString("ac_holder_name");
                    String bankID = object.getString("bank_id");
                    String bankName = object.getString("name");
                    String accountType = object.getString("ac_type");
                    String accountNumber = object.getString("account_number");
                    String IFSC = object.getString("ifsc");
                    String branch = object.getString("branch");
                    String mobile = object.getString("mobile_number");

                    BankAccount bankAccount = new BankAccount(id, accountHolderName, bankID, bankName, accountType, accountNumber, IFSC, branch, mobile);
                    BankAccountList.add(bankAccount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The adapter is built even from an empty or partly parsed list; with no rows,
            // setEmptyView makes the ListView show emptyView instead.
            MultiTypeAdapter adapter = new MultiTypeAdapter(CustomerBanks.this, this, R.layout.bank_view, BankAccountList, 22);
            bankList.setAdapter(adapter);
            bankList.setEmptyView(emptyView);
        }
    }
}
