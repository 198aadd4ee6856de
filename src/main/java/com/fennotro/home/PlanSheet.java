package com.fennotro.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import app.callbacks.ApiConfig;

import in.thedreammoney.R;

/**
 * Shows the plan image full screen in a zoomable PhotoView, with the image loaded from the API
 * base URL.
 */
public class PlanSheet extends AppCompatActivity {

    public PhotoView planImageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_sheet);

        planImageView = findViewById(R.id.imageView);

        Intent intent = getIntent();
        if (intent.hasExtra("PlanImage")) {
            String planImage = intent.getStringExtra("PlanImage");
            // The extra is a path relative to ApiConfig.BASE_URL, for example "plans/x.png".
            final String url = ApiConfig.BASE_URL + planImage;
            // into() throws when the layout has no imageView (planImageView is null); else it shows the bitmap from
            // the memory cache at once, or the placeholder until the queued download finishes.
            Picasso.get().load(url).into(planImageView);
        }
    }
}
