/*
 * Builds a fixed list of six question-and-answer groups from string resources and shows it through
 * RecordListAdapter. Nothing is loaded from the network, and the content changes only with the
 * resources.
 */
package com.fennotro.settings;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.ItemGroup;
import app.util.RecordListAdapter;

import in.thedreammoney.R;

import java.util.ArrayList;

public class FAQ extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        getSupportActionBar().setTitle(R.string.faq);
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ListView faqList = (ListView) findViewById(R.id.lvFAQ);

        ArrayList<ItemGroup> faq = new ArrayList<>();

        // Each ItemGroup pairs one question with a list of answer strings. Only the first question
        // has several answers, and they keep the order in which they are added.
        ArrayList<String> faq1 = new ArrayList<>();
        faq1.add(getResources().getString(R.string.a11));
        faq1.add(getResources().getString(R.string.a12));
        faq1.add(getResources().getString(R.string.a13));
        faq.add(new ItemGroup(getResources().getString(R.string.q1), faq1));

        ArrayList<String> faq2 = new ArrayList<>();
        faq2.add(getResources().getString(R.string.a2));
        faq.add(new ItemGroup(getResources().getString(R.string.q2), faq2));

        ArrayList<String> faq3 = new ArrayList<>();
        faq3.add(getResources().getString(R.string.a3));
        faq.add(new ItemGroup(getResources().getString(R.string.q3), faq3));

        ArrayList<String> faq4 = new ArrayList<>();
        faq4.add(getResources().getString(R.string.a4));
        faq.add(new ItemGroup(getResources().getString(R.string.q4), faq4));

        ArrayList<String> faq5 = new ArrayList<>();
        // This answer is a format string, and its argument is filled with the app name resource.
        faq5.add(getResources().getString(R.string.a5, getResources().getString(R.string.app_name)));
        faq.add(new ItemGroup(getResources().getString(R.string.q5), faq5));

        ArrayList<String> faq6 = new ArrayList<>();
        faq6.add(getResources().getString(R.string.a6));
        faq.add(new ItemGroup(getResources().getString(R.string.q6), faq6));

        // Each group becomes one row drawn with the list_item_help layout, in the order the groups
        // were added.
        RecordListAdapter adapter = new RecordListAdapter(FAQ.this, R.layout.list_item_help, faq, 1);
        faqList.setAdapter(adapter);
    }

    /**
     * Handles click event on back button.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation goes through the normal back handling. onBackPressed is not overridden
        // here, so that finishes the activity.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
