/*
 * Shows the user's wrong-recharge reports as a paged list. onCreate asks for the total count, and
 * the count reply stores totalCount and calls fetchRecords. fetchRecords asks for records starting
 * at loadedCount. The first list reply builds the adapter, the record and loading sections and the
 * scroll helper, and later replies append to the same section. requestType tells showStatus which
 * reply arrived, and the loading row goes once loadedCount reaches totalCount.
 */
package com.fennotro.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.fennotro.views.EmptyRecyclerView;

import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.StatusCallback;
import app.util.TransactionAdapter;

import in.thedreammoney.R;

import app.recharge.ui.EmptyListHolder;
import app.recharge.ui.RecyclerDataObserver;
import app.recharge.ui.IncorrectRechargeItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sections.LoadingSection;
import sections.ItemsSection;
import sections.SectionedAdapter;

public class DTHWrongRechargeList extends AppCompatActivity implements StatusCallback {

    public EmptyRecyclerView recyclerView;
    public ShimmerFrameLayout shimmerView;
    public RelativeLayout emptyView;
    public Integer requestType = 0;
    public final Integer TYPE_COUNT = 1, TYPE_LIST = 2;
    /**
     * loadedCount is the number of records held and doubles as the next offset; totalCount comes
     * from the count request.
     */
    public int loadedCount = 0, totalCount = 0;

    /**
     * Set up only on the first page; later pages use its isLoading, emptyList and
     * dismissLoadingModel.
     */
    public EmptyListHolder scrollListener;
    public SectionedAdapter recordsAdapter;
    public ItemsSection recordsModel = new ItemsSection();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dthwrong_recharge_list);
        getSupportActionBar().setTitle(R.string.dth_wrong_recharge);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        emptyView = findViewById(R.id.empty_view);
        shimmerView = findViewById(R.id.shimmerView);
        recyclerView = findViewById(R.id.rvHistory);
        recyclerView.setEmptyView(emptyView);

        loadedCount = 0;
        totalCount = 0;

        // The shimmer placeholder stays until the first list reply swaps it for the list.
        shimmerView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        requestType = TYPE_COUNT;
        // The count request sends no parameters.
        ApiRequest apiRequest = new ApiRequest(DTHWrongRechargeList.this, DTHWrongRechargeList.this, ApiUrls.WRONG_RECHARGE_COUNT_URL, new HashMap<>(), DTHWrongRechargeList.this, false);
        apiRequest.execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public void fetchRecords() {
        requestType = TYPE_LIST;
        HashMap<String, String> data = new HashMap<>();
        // Offset equals the records already held, so each request continues after the last one
        // received.
        data.put("offset", AppUtils.encrypt(String.valueOf(loadedCount)));
        ApiRequest apiRequest = new ApiRequest(DTHWrongRechargeList.this, DTHWrongRechargeList.this, ApiUrls.WRONG_RECHARGE_LIST_URL, data, DTHWrongRechargeList.this, false);
        apiRequest.execute();
    }

    @Override
    public void showStatus(String data, boolean isNetworkError) {
        if (!isNetworkError) {
            if (requestType.compareTo(TYPE_COUNT) == 0) {
                // Stays 0 if "count" is missing or not a number, so totalCount becomes 0.
                Integer count = 0;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String countString = jsonObject.getString("count");
                    try {
                        count = Integer.parseInt(countString);
                    } catch (Exception ignored) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                totalCount = count;
                // The first page is fetched only after the count arrives, because loadedCount is
                // compared with totalCount after each page.
                fetchRecords();
            } else if (requestType.compareTo(TYPE_LIST) == 0) {
                ArrayList<IncorrectRechargeItem> items = new ArrayList<>();

                try {
                    JSONArray jsonArray = new JSONArray(data);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String operatorId = jsonObject.getString("operator_id");
                        String icon = jsonObject.getString("icon");
                        String correctNumber = jsonObject.getString("correct_number");
                        String status = jsonObject.getString("status");
                        String refNo = jsonObject.getString("ref_no");
                        String description = jsonObject.getString("description");
                        String adminRemark = jsonObject.getString("admin_remark");
                        String createdAt = jsonObject.getString("created_at");
                        String incorrectNumber = jsonObject.getString("incorrect_number");

                        items.add(new IncorrectRechargeItem(icon, correctNumber, status, refNo, description, adminRemark, createdAt, incorrectNumber));
                    }
                } catch (JSONException e) {
                    // On a parse error, records read before it are still added.
                    e.printStackTrace();
                }

                // loadedCount 0 marks the first page, so the adapter and sections are created once
                // here.
                if (loadedCount == 0) {
                    recordsAdapter = new SectionedAdapter();
                    recyclerView.setAdapter(recordsAdapter);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(DTHWrongRechargeList.this);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(layoutManager);

                    recordsModel = new ItemsSection();
                    recordsModel.addAll(items);
                    TransactionAdapter itemBinder = new TransactionAdapter(DTHWrongRechargeList.this, (Context) DTHWrongRechargeList.this);
                    // Binders are added in the same order as their sections: the item binder with
                    // the records section, then the scroll helper's binder with the loading
                    // section.
                    Collections.addAll(recordsAdapter.binders, itemBinder);
                    recordsAdapter.addSection(recordsModel);

                    scrollListener = new EmptyListHolder(DTHWrongRechargeList.this, recyclerView, 0);
                    Collections.addAll(recordsAdapter.binders, scrollListener.itemBinder);
                    LoadingSection loadingSection = new LoadingSection();
                    recordsAdapter.addSection(loadingSection);
                    scrollListener.emptyList = true;
                    scrollListener.loadingSection = loadingSection;
                    // Registered on the adapter once, here on the first page.
                    recordsAdapter.registerAdapterDataObserver(new RecyclerDataObserver(DTHWrongRechargeList.this, 0));
                } else {
                    // Later pages append to the same ItemsSection, and notifyDataSetChanged
                    // redraws the list.
                    recordsModel.addAll(items);
                    // isLoading is cleared now that this page has arrived.
                    scrollListener.isLoading = false;
                    if (!scrollListener.emptyList) {
                        scrollListener.dismissLoadingModel();
                    }
                    recordsAdapter.notifyDataSetChanged();
                }

                // Recounted from the section rather than incremented, so the next offset matches
                // what is shown. E.g. pages of 10 and 10 against a total of 20 give 20, which
                // dismisses the loading row below.
                loadedCount = recordsModel.items.size();
                recyclerView.setVisibility(View.VISIBLE);
                shimmerView.setVisibility(View.GONE);

                // With a count of 0 and an empty first page, both values are 0, so the loading row
                // is dismissed at once.
                if (loadedCount == totalCount) {
                    scrollListener.dismissLoadingModel();
                }
            }
        }
    }
}
