// Stands in for the image cropper library's CropImageActivity (com.theartofdev.edmodo:android-image-cropper, not
// served): shows the picked image with a Done button, and returns that image as its result (RESULT_OK, extra
// CROP_IMAGE_EXTRA_RESULT); an image that can't be read returns result code 204 with the error.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cropper.CropActivityResult;

import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle request = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        final Uri source = request == null ? null : request.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        Bitmap image = null;
        Exception error = null;
        if (source == null) {
            // A missing source ends with the error code in this stub, unlike the cropper library,
            // which opens its own picker to choose an image.
            error = new IllegalArgumentException("No image to crop");
        } else {
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
                if (image == null) error = new IOException("Not an image: " + source);
            } catch (Exception e) {
                error = e;
            }
        }
        if (error != null) {
            finishWith(CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropActivityResult(source, error));
            return;
        }
        ImageView preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        preview.setImageBitmap(image);
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        // The result carries the source uri itself, uncropped, unlike the cropper library, which
        // saves the cropped image and returns that file's uri.
        done.setOnClickListener(v -> finishWith(RESULT_OK, new CropActivityResult(source, null)));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        layout.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private void finishWith(int resultCode, CropActivityResult result) {
        setResult(resultCode, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", result));
        finish();
    }
}
