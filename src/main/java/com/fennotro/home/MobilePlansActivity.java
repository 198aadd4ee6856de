/*
 * Loads the plans for the operator and circle passed in the intent, groups them by category, and
 * shows one tab and one pager page per category. plansByCategory is the shared state: showStatus
 * rebuilds it and the tabs from each reply, and the inner pager adapter reads it when it creates a
 * page. Each page's fragment receives its category's plan list as an argument, so the tabs, the
 * pager titles and the pages all follow the map's key order.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.recharge.ui.MobilePlansTabListener;
import app.recharge.ui.PlansFragment;
import app.util.ApiUrls;
import app.util.AppUtils;
import app.util.FragmentPager;
import app.util.MobilePlan;
import app.util.StatusCallback;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The plans of an operator in a circle, one tab per category. A tapped plan returns Amount and
 * Description to the opener (request 5477).
 */
public class MobilePlansActivity extends AppCompatActivity implements StatusCallback {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout emptyView;

    /** Category title to its plans, in the order the server lists them. */
    public LinkedHashMap<String, ArrayList> plansByCategory = new LinkedHashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_plans);

        getSupportActionBar().setTitle(R.string.select_plan);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        emptyView = findViewById(R.id.empty_view);
        ImageView operatorImage = findViewById(R.id.ivOperator);
        TextView operatorCircle = findViewById(R.id.tvOperatorCircle);
        TextView number = findViewById(R.id.tvNumber);

        Intent intent = getIntent();
        // Missing Operator or Circle extras become empty strings, so the header never shows null:
        // operator X with circle Y reads X - Y, and with no circle just X.
        String operator = intent.hasExtra("Operator") ? intent.getStringExtra("Operator") : "";
        String circle = intent.hasExtra("Circle") ? intent.getStringExtra("Circle") : "";
        operatorCircle.setText(circle.equals("") ? operator : operator + " - " + circle);
        // MobileNumber and OperatorImage have no default; a missing OperatorImage appends the text
        // null to the image URL.
        number.setText(intent.getStringExtra("MobileNumber"));
        AppUtils.loadImage(this, operatorImage, ApiUrls.OPERATOR_IMAGE_URL + intent.getStringExtra("OperatorImage"));

        // Tab selection goes to MobilePlansTabListener, while page swipes select the matching tab
        // through the library's page listener.
        tabLayout.addOnTabSelectedListener(new MobilePlansTabListener(this));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        HashMap<String, String> params = new HashMap<>();
        params.put("operator_id", AppUtils.encrypt(intent.getStringExtra("OperatorID")));
        params.put("circle_id", AppUtils.encrypt(intent.getStringExtra("CircleID")));
        // The reply arrives in showStatus; until then there are no tabs and the pager has no
        // adapter.
        new ApiRequest(this, this, ApiUrls.MOBILE_PLANS, params, this, true).execute();
    }

    /** Reply: [{category, amount, validity, description}]. */
    @Override
    public final void showStatus(String response, boolean isError) {
        if (isError) {
            // On error the earlier plans, tabs and pages stay as they were.
            return;
        }
        // Rebuilt for each reply; insertion order fixes the tab order, so the first category seen
        // becomes the first tab.
        plansByCategory = new LinkedHashMap<>();
        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String category = object.getString("category");
                // Example: rows in categories Data, Talktime, Data give two tabs, Data holding two
                // plans and Talktime one.
                if (!plansByCategory.containsKey(category)) {
                    plansByCategory.put(category, new ArrayList());
                }
                plansByCategory.get(category).add(new MobilePlan(object.getString("description"), object.getString("amount"),
                        object.getString("validity")));
            }
        } catch (Exception e) {
            // A malformed row stops the loop; the categories and plans read before it are still
            // shown.
            e.printStackTrace();
        }
        // Tabs are rebuilt from the map's keys in the same order as the pager titles below, so tab
        // i and page i name the same category.
        tabLayout.removeAllTabs();
        for (String category : plansByCategory.keySet()) {
            tabLayout.addTab(tabLayout.newTab().setText(category));
        }
        // A new adapter for each reply; its titles are a snapshot of the keys taken now.
        viewPager.setAdapter(new PlansPagerAdapter(getSupportFragmentManager(), new ArrayList(plansByCategory.keySet())));
        // The empty view shows when no category was parsed, including a reply that was not a JSON
        // array.
        emptyView.setVisibility(plansByCategory.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /** One PlansFragment per category title. */
    public final class PlansPagerAdapter extends FragmentPager {

        public PlansPagerAdapter(FragmentManager fragmentManager, ArrayList tabTitles) {
            super(fragmentManager, 1, tabTitles);
        }

        @Override
        public int getCount() {
            // One page per title, so the page count always equals the tab count set in showStatus.
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (CharSequence) tabTitles.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // One transaction collects every add and attach of an update pass and is committed in
            // finishUpdate.
            if (transaction == null) {
                transaction = fragmentManager.beginTransaction();
            }
            // The tag joins the container id and the category title, so coming back to a page
            // finds the fragment added before and reattaches it instead of adding a second one;
            // category Data gives plans:<container id>:Data.
            String tag = "plans:" + container.getId() + ":" + tabTitles.get(position);
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                transaction.attach(fragment);
            } else {
                fragment = new PlansFragment();
                Bundle arguments = new Bundle();
                // The page's plans are looked up by the same title as its tab and passed as a
                // serializable argument.
                arguments.putSerializable("plansList", plansByCategory.get(tabTitles.get(position)));
                fragment.setArguments(arguments);
                transaction.add(container.getId(), fragment, tag);
            }
            return fragment;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's view belongs to the fragment that created it.
            return ((Fragment) object).getView() == view;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Remembers the fragment of the page now shown.
            currentFragment = (Fragment) object;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            if (transaction != null) {
                // commitNowAllowingStateLoss applies the changes at once and does not throw once
                // the activity's state has been saved; clearing the field lets the next pass start
                // a new transaction.
                transaction.commitNowAllowingStateLoss();
                transaction = null;
            }
        }
    }
}
