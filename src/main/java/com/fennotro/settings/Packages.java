/*
 * Lists the packages returned by the packages endpoint and lets the user open CreatePackage when
 * that is allowed. The add button shows only when the launching intent carries both the create and
 * edit extras with create set to true. showStatus hides the button again once the server's package
 * count reaches its limit. loadPackages is the single fetch path: onCreate calls it while the
 * shimmer placeholder shows, and onActivityResult calls it again after a started screen returns
 * success. Each response becomes StringTriple rows bound through MultiTypeAdapter.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ApiRequest;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callbacks.MultiTypeAdapter;

import app.util.ApiUrls;
import app.util.StatusCallback;
import app.util.StringTriple;

import in.thedreammoney.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import ui.ViewUtils;

public class Packages extends AppCompatActivity implements StatusCallback {

    public FloatingActionButton addPackageButton;
    public ListView packageList;
    public RelativeLayout emptyView;

    /**
     * Both stay false unless the intent supplies both extras; a lone is_create_package extra is
     * ignored.
     */
    public Boolean isCreatePackage = false, isEditPackage = false;

    public ShimmerFrameLayout shimmerLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages);

        getSupportActionBar().setTitle(R.string.packages);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addPackageButton = findViewById(R.id.fabAddPackage);
        packageList = findViewById(R.id.lvPackages);
        emptyView = findViewById(R.id.empty_view);
        shimmerLayout = findViewById(R.id.shimmer_layout);

        Intent intent = getIntent();
        if (intent.hasExtra("is_create_package") && intent.hasExtra("is_edit_package")) {
            isCreatePackage = intent.getBooleanExtra("is_create_package", false);
            isEditPackage = intent.getBooleanExtra("is_edit_package", false);
        }

        // 1111 is one of the request codes that onActivityResult treats as a reason to reload.
        addPackageButton.setOnClickListener(view -> {
            startActivityForResult(new Intent(Packages.this, CreatePackage.class), 1111);
        });

        packageList.setVisibility(View.GONE);
        shimmerLayout.setVisibility(View.VISIBLE);
        loadPackages(false);

        // Nothing here ever sets the button back to VISIBLE, so once it is hidden, here or in
        // showStatus, it stays hidden for this activity.
        if (!isCreatePackage)
            addPackageButton.setVisibility(View.GONE);

        ViewUtils.applyClickEffect(addPackageButton);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public final void showStatus(String status, boolean isError) {
        if (!isError) {
            packageList.setVisibility(View.VISIBLE);
            shimmerLayout.setVisibility(View.GONE);
            ArrayList packageKeysAndValues = new ArrayList();

            try {
                JSONObject object = new JSONObject(status);
                JSONObject limits = object.getJSONObject("limit");
                String limit = limits.getString("package_limit");
                String pkgCount = limits.getString("package_count");

                // An unparsable limit or count falls back to 0; with both at 0, the check 0 >= 0
                // hides the add button.
                Integer packageLimit;
                try {
                    packageLimit = Integer.parseInt(limit);
                } catch (Exception ex) {
                    packageLimit = 0;
                }

                Integer created;
                try {
                    created = Integer.parseInt(pkgCount);
                } catch (Exception ex) {
                    created = 0;
                }

                // For example, limit "5" with count "5" hides the button, while count "3" leaves
                // it as onCreate set it.
                if (created >= packageLimit)
                    addPackageButton.setVisibility(View.GONE);

                // Any parse failure, here or in the limit block above, is caught below. The
                // adapter is still built from the rows added before the failure, possibly none,
                // and an empty list brings up the empty view.
                JSONArray array = object.getJSONArray("packages");
                for (int i = 0 ; i < array.length() ; i++) {
                    JSONObject json_data = array.getJSONObject(i);
                    String package_id = json_data.getString("package_id");
                    String package_name = json_data.getString("package_name");
                    String customer_type = json_data.getString("customer_type");

                    StringTriple packages = new StringTriple(package_id, package_name, customer_type);
                    packageKeysAndValues.add(packages);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new adapter replaces the old one on each load, so a reload shows only the fresh
            // list rather than merging it with the old rows.
            MultiTypeAdapter mpAdapter = new MultiTypeAdapter(Packages.this, Packages.this, R.layout.package_view, packageKeysAndValues, 25);
            packageList.setAdapter(mpAdapter);
            packageList.setEmptyView(emptyView);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Because && binds tighter than ||, each of 1111, 2222 and 3333 is paired with its own
        // RESULT_OK check. Any other code or result leaves the list untouched.
        super.onActivityResult(requestCode, resultCode, data);

        // Reload the list when one of the started screens reports success
        if (requestCode == 1111 && resultCode == RESULT_OK || requestCode == 2222 && resultCode == RESULT_OK || requestCode == 3333 && resultCode == RESULT_OK)
            loadPackages(true);
    }

    /**
     * Sends an empty parameter map. showProgress is passed as the request's last flag: false on
     * the first load while the shimmer is on screen, true on reloads.
     */
    public final void loadPackages(Boolean showProgress) {
        HashMap<String, String> params = new HashMap<>();
        new ApiRequest(this, Packages.this, ApiUrls.PACKAGES, params, this, showProgress).execute();
    }
}
