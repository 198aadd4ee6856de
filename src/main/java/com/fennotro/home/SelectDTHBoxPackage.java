/*
 * Displays DTH box packages supplied by the calling screen in the "PackageList" extra; no request
 * is made. onCreate hands that list to showPackages, which binds it to the ListView through a
 * MultiTypeAdapter with the dth_box_package_view layout. After that, onCreate attaches the search
 * box listeners.
 */
package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenClickHandler;

import app.callbacks.MultiTypeAdapter;

import in.thedreammoney.R;

import app.recharge.ui.SearchQueryListener;

import java.util.ArrayList;

public class SelectDTHBoxPackage extends AppCompatActivity {

    public SearchView searchView;
    public ListView listView;
    public RelativeLayout emptyView;

    public ArrayList packages = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_dthbox_package);

        getSupportActionBar().setTitle(R.string.select_package);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.txtSearch);
        listView = findViewById(R.id.lvPackage);
        emptyView = findViewById(R.id.empty_view);

        searchView.setOnClickListener(new ScreenClickHandler(SelectDTHBoxPackage.this, 7));

        Intent intent = getIntent();
        // If the extra is missing, packages stays an empty list, no adapter is set and the empty
        // view is not attached.
        if (intent.hasExtra("PackageList")) {
            // The cast requires the extra to be an ArrayList; any other serializable type throws
            // ClassCastException.
            packages = (ArrayList) intent.getSerializableExtra("PackageList");
            showPackages(packages);
        }
        
        searchView.setOnQueryTextListener(new SearchQueryListener(this, 2));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void showPackages(ArrayList packages) {
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(SelectDTHBoxPackage.this, SelectDTHBoxPackage.this, R.layout.dth_box_package_view, packages, 8);
        listView.setAdapter(multiTypeAdapter);
        // With zero packages, the list shows emptyView in place of rows.
        listView.setEmptyView(emptyView);
    }
}
