/*
 * Fetches the user's bank accounts once on creation and shows them in a list, with a shimmer
 * placeholder while the request runs. showStatus parses the response as a JSON array of account
 * objects, turns each into a BankAccountInfo item and hands the items to a MultiTypeAdapter.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.adapter.BankAccountInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankDetails extends AppCompatActivity implements StatusCallback {

    public ListView bankList;
    public ShimmerFrameLayout loadingLayout;
    public RelativeLayout emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);

        getSupportActionBar().setTitle(R.string.bank_details);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bankList = findViewById(R.id.lvBankDetails);
        loadingLayout = findViewById(R.id.shimmer_layout);

        emptyView = findViewById(R.id.empty_view);

        // The list stays hidden and the shimmer shown until showStatus gets a non-error response;
        // an error leaves this state as it is.
        bankList.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        new ApiRequest(this, this, ApiUrls.BANK_DETAILS_URL, new HashMap<>(), this, false).execute();
    }

    @Override
    public final void showStatus(String Result, boolean isError) {
        if (!isError) {
            // Visibility switches before parsing, so the shimmer goes away even if parsing then
            // fails.
            bankList.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);

            ArrayList bankDetails = new ArrayList<>();

            try {
                JSONArray jsonArray = new JSONArray(Result);
                for(int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Every key except "icon" is required; a missing one makes getString throw,
                    // which ends the whole loop and leaves no adapter set.
                    String name = jsonObject.getString("name");
                    String accountNumber = jsonObject.getString("account_number");
                    String accountHolderName = jsonObject.getString("ac_holder_name");
                    String accountType = jsonObject.getString("ac_type");
                    String branch = jsonObject.getString("branch");
                    String ifsc = jsonObject.getString("ifsc");
                    // Accounts without an icon get an empty string.
                    String icon =  jsonObject.has("icon") ? jsonObject.getString("icon") : "";

                    bankDetails.add(new BankAccountInfo(name, accountNumber, accountHolderName, accountType, branch, ifsc, icon));
                }

                MultiTypeAdapter adapter = new MultiTypeAdapter(this, this, R.layout.list_item_bank_details, bankDetails, 21);
                bankList.setAdapter(adapter);
                // Set after the adapter, so an empty array shows emptyView in place of the list.
                bankList.setEmptyView(emptyView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
