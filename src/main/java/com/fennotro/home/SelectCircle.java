/*
 * Shows a list of circles handed over by the caller; nothing is fetched here. onCreate reads the
 * "CircleList" extra and passes it to showCircles, which wraps it in a MultiTypeAdapter, and then
 * wires the search box listeners.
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

public class SelectCircle extends AppCompatActivity {

    public SearchView searchView;
    public ListView listView;
    public RelativeLayout emptyView;

    public ArrayList circles = new ArrayList();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_circle);

        getSupportActionBar().setTitle(R.string.select_circle);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        searchView = findViewById(R.id.txtSearch);
        listView = findViewById(R.id.lvCircle);
        emptyView = findViewById(R.id.empty_view);

        searchView.setOnClickListener(new ScreenClickHandler(SelectCircle.this, 6));

        Intent intent = getIntent();
        // Without the extra, no adapter is set and the empty view is never attached, so the list
        // stays blank.
        if (intent.hasExtra("CircleList")) {
            // The extra must be a serializable ArrayList; any other type throws ClassCastException
            // here.
            circles = (ArrayList) intent.getSerializableExtra("CircleList");
            showCircles(circles);
        }
        
        searchView.setOnQueryTextListener(new SearchQueryListener(this, 1));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void showCircles(ArrayList circles) {
        // A fresh adapter is built on every call, so calling again replaces whatever is shown.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(SelectCircle.this, SelectCircle.this, R.layout.circle_view, circles, 7);
        listView.setAdapter(multiTypeAdapter);
        listView.setEmptyView(emptyView);
    }
}
