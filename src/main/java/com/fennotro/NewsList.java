/*
 * Shows a news list sent as the serializable "NewsList" extra through MultiTypeAdapter with the
 * news_view row layout, with an empty view and Up navigation back.
 */
package com.fennotro;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.MultiTypeAdapter;

import in.thedreammoney.R;

import java.util.ArrayList;

public class NewsList extends AppCompatActivity {
    public ListView listView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_list);

        // Set Back Button
        getSupportActionBar().setTitle(R.string.news);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.lvNews);

        Intent intent = getIntent();
        // Without the extra no adapter is set; ListView then shows its empty view, because a null
        // adapter counts as empty.
        if (intent.hasExtra("NewsList")) {
            // A raw cast: the element types of the list are not checked here.
            ArrayList newsArray = (ArrayList) intent.getSerializableExtra("NewsList");
            MultiTypeAdapter adapter = new MultiTypeAdapter(this, this,R.layout.news_view, newsArray, 0);
            listView.setAdapter(adapter);
        }

        // Set Empty View
        View e = getLayoutInflater().inflate(R.layout.empty_layout, null);
        // The empty view is inflated with no parent and placed over the content using the list's
        // own layout params, so it covers the same area.
        addContentView(e, listView.getLayoutParams());
        listView.setEmptyView(e);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up works like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
