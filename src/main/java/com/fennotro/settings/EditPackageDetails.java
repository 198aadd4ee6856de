/*
 * Shows the commission rows of one service for editing and hands the edited list back to the
 * screen that opened it. The service id, name and row list arrive as extras. An edit to a single
 * row returns through onActivityResult and replaces the matching row by detailsId. onProceedClick
 * returns the whole list with RESULT_OK under the same "PackageList" and "ServiceID" keys that
 * EditPackage reads.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapter.CommissionAdapter;
import app.util.CommissionItem;

import in.thedreammoney.R;

import java.util.ArrayList;

import ui.ViewUtils;

public class EditPackageDetails extends AppCompatActivity {

    public String serviceId;
    public ArrayList<CommissionItem> packageList = new ArrayList<>();

    public ListView commissionList;
    public Button proceedButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_package_details);

        getSupportActionBar().setTitle(R.string.edit_package);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        commissionList = (ListView) findViewById(R.id.lvCommission);
        proceedButton = (Button) findViewById(R.id.btnProceed);

        Intent intent = getIntent();
        // All three extras must be present. Otherwise the list stays empty and serviceId stays
        // null, and proceeding then does nothing because the list size is zero.
        if (intent.hasExtra("ServiceID") && intent.hasExtra("PackageList") && intent.hasExtra("ServiceName")) {
            serviceId = intent.getStringExtra("ServiceID");
            String serviceName = intent.getStringExtra("ServiceName");
            packageList = (ArrayList<CommissionItem>) intent.getSerializableExtra("PackageList");

            getSupportActionBar().setTitle(serviceName);

            CommissionAdapter packageListAdapter = new CommissionAdapter(EditPackageDetails.this, EditPackageDetails.this, packageList);
            commissionList.setAdapter(packageListAdapter);
        }

        ViewUtils.applyClickEffect(proceedButton);
    }

    /**
     * Applies one edited row. Only request code 1111 with RESULT_OK is handled, the row is matched
     * against the list by detailsId, and an edited row whose detailsId matches no row is dropped.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            if (data != null) {
                CommissionItem packageDetails = (CommissionItem) data.getSerializableExtra("PackageDetails");
                String detailsId = packageDetails.detailsId;

                int index = -1;
                for (int i = 0; i < packageList.size(); i++) {
                    if (packageList.get(i).detailsId.equals(detailsId)) {
                        index = i;
                        break;
                    }
                }

                if (index > -1) {
                    packageList.set(index, packageDetails);
                    ((CommissionAdapter) commissionList.getAdapter()).notifyDataSetChanged();
                }
            }
        }
    }

    public void onProceedClick(View view) {
        // An empty list returns nothing and keeps the screen open.
        if (packageList.size() > 0) {
            // The explicit target class does not start anything. The intent only carries the
            // result back through setResult.
            Intent intent = new Intent(EditPackageDetails.this, EditPackage.class);
            intent.putExtra("PackageList", packageList);
            intent.putExtra("ServiceID", serviceId);
            setResult(RESULT_OK, intent);
            finish();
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
