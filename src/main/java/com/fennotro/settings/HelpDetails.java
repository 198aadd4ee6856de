/*
 * Shows one help topic passed in as a serialized ItemGroup under the "Help" extra. The group's
 * title becomes the action bar title, its first item the header and its last item the footer. Each
 * item in between is parsed as HTML and inflated into its own step row, and the rows are added in
 * order with alternating background colours.
 */
package com.fennotro.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;


import app.util.ItemGroup;

import in.thedreammoney.R;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public class HelpDetails extends AppCompatActivity {
    public TextView headerText, footerText;
    public LinearLayout stepsLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_details);

        // Action Bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().show();

        // Initialization
        headerText = findViewById(R.id.tvHeader);
        footerText = findViewById(R.id.tvFooter);
        stepsLayout = findViewById(R.id.steps_layout);

        Intent intent = getIntent();
        // Without the "Help" extra the screen stays empty and no title is set.
        if (intent.hasExtra("Help")) {
            ItemGroup helpDetails = (ItemGroup) intent.getSerializableExtra("Help");
            getSupportActionBar().setTitle(helpDetails.title);

            ArrayList items = helpDetails.items;

            // The list must hold at least one item. With exactly one item, that item is both the
            // header and the footer and no steps are added.
            String header = (String) items.get(0);
            String footer = (String) items.get(items.size() - 1);

            // On API 24 and above, HTML is parsed with the flags form. Older versions use the
            // single-argument Html.fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                headerText.setText(Html.fromHtml(header, Html.FROM_HTML_MODE_LEGACY));
                footerText.setText(Html.fromHtml(footer, Html.FROM_HTML_MODE_LEGACY));
            } else {
                headerText.setText(Html.fromHtml(header));
                footerText.setText(Html.fromHtml(footer));
            }

            // The loop skips the first and last items. For five items, steps 1, 2 and 3 are
            // inflated and added in list order.
            for (int i = 1; i < items.size() - 1; i++) {
                LayoutInflater inf = LayoutInflater.from(HelpDetails.this);
                final View layout = inf.inflate(R.layout.help_view, null);

                TextView stepText = layout.findViewById(R.id.tvNews);
                View view = layout.findViewById(R.id.view);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    stepText.setText(Html.fromHtml((String) items.get(i), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    stepText.setText(Html.fromHtml((String) items.get(i)));
                }

                // The colour alternates by list index: the first step, at index 1, gets color_2
                // and the next gets color_1.
                if (i % 2 == 0) {
                    view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_1));
                } else {
                    view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_2));
                }

                stepsLayout.addView(layout);
            }
        }
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
