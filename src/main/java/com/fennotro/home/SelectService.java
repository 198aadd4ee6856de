/*
 * Builds the service picker from the static HomeActivity.serviceStatus list without any network
 * call. onCreate filters that list and binds the matches to the grid with a MultiTypeAdapter using
 * the operator_view layout.
 */
package com.fennotro.home;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.fennotro.HomeActivity;

import app.callbacks.MultiTypeAdapter;

import app.util.ServiceOption;
import app.util.ViewFlags;

import in.thedreammoney.R;

import java.util.ArrayList;

public class SelectService extends AppCompatActivity {

    public GridView gridView;
    public RelativeLayout emptyView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_service);

        getSupportActionBar().setTitle(R.string.select_service);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        gridView = findViewById(R.id.lvService);
        emptyView = findViewById(R.id.empty_view);

        ArrayList services = new ArrayList();

        // Unchecked cast: every element must be a ServiceOption, or iteration throws
        // ClassCastException.
        for (ServiceOption service : (ArrayList<ServiceOption>) HomeActivity.serviceStatus) {
            if(service.enabled) {
                // A service is kept only if it is enabled, its detailC is "2", and its detailA
                // matches ViewFlags.TWO or ViewFlags.SEVEN as text. A null detailC or detailA
                // throws.
                if(service.detailC.equals("2")) {
                    if (service.detailA.equals(ViewFlags.TWO.toString()) || service.detailA.equals(ViewFlags.SEVEN.toString())) {
                        services.add(service);
                    }
                }
            }
        }

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(SelectService.this, SelectService.this, R.layout.operator_view, services, 11);
        gridView.setAdapter(multiTypeAdapter);
        // With no matching service, the grid is empty and emptyView is shown.
        gridView.setEmptyView(emptyView);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
