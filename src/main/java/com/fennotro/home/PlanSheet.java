package com.fennotro.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import b8.a0_2;
import b8.b0_2;
import b8.i0_2;
import b8.k_2;
import b8.t_2;
import b8.v_2;
import b8.w_2;
import b8.z_2;

import com.github.chrisbanes.photoview.PhotoView;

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
            b0_2 requestCreator = v_2.d().e(url);
            PhotoView target = planImageView;
            long started = System.nanoTime();
            i0_2.a();
            // planImageView is null when the layout has no imageView id. In that case this throws
            // before any request is made.
            if (target == null) {
                throw new IllegalArgumentException("Target must not be null.");
            }
            z_2 data = requestCreator.b;
            if (data.a == null && data.b == 0) {
                // nothing to load: cancel any pending request and show the placeholder
                requestCreator.a.a(target);
                Drawable placeholder = requestCreator.b();
                target.setImageDrawable(placeholder);
                if (target.getDrawable() instanceof Animatable) {
                    ((Animatable) target.getDrawable()).start();
                }
            } else {
                a0_2 request = requestCreator.a(started);
                String key = i0_2.b(request);
                Bitmap cached = requestCreator.a.f(key);
                // On a cache hit the bitmap is set at once and no placeholder is shown. On a miss
                // the placeholder shows until the queued action finishes.
                if (cached != null) {
                    // served straight from the memory cache
                    requestCreator.a.a(target);
                    v_2 loader = requestCreator.a;
                    Context context = loader.c;
                    t_2 loadedFrom = t_2.MEMORY;
                    w_2.a(target, context, cached, loadedFrom, false, loader.j);
                    if (requestCreator.a.k) {
                        i0_2.f("Main", "completed", request.d(), "from " + loadedFrom);
                    }
                } else {
                    // show the placeholder and queue the download
                    Drawable placeholder = requestCreator.b();
                    target.setImageDrawable(placeholder);
                    if (target.getDrawable() instanceof Animatable) {
                        ((Animatable) target.getDrawable()).start();
                    }
                    k_2 action = new k_2(requestCreator.a, target, request, key);
                    requestCreator.a.c(action);
                }
            }
        }
    }
}
