/*
 * Shows a live camera preview with an optional title, message and image taken from the launching
 * intent, and wires a capture button and a camera listener back to this activity. The camera view
 * is tied to the activity lifecycle in onCreate, and the resume, pause and destroy callbacks also
 * open, close and destroy it directly. The static createImageFile gives the other classes a fresh
 * JPEG file in this app's pictures directory.
 */
package com.fennotro.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ScreenClickHandler;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.cameraview.CameraView;

import in.thedreammoney.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import camera.CameraHolder;
import text.StringBuilderUtils;

public class CameraActivity extends AppCompatActivity {

    public CameraView camera;

    public TextView titleView, messageView;
    public FloatingActionButton photoButton;
    public ImageView imageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        titleView = findViewById(R.id.tvTitle);
        messageView = findViewById(R.id.tvMessage);

        camera = (CameraView) findViewById(R.id.camera);
        photoButton = findViewById(R.id.photoButton);
        imageView = findViewById(R.id.imageView);

        // Registering the activity as lifecycle owner lets the camera view follow the activity's
        // lifecycle, alongside the explicit open and close calls below.
        camera.setLifecycleOwner(this);

        Intent intent = getIntent();
        // All three extras must be present. If any one is missing, none of the header views are
        // set and they keep whatever the layout gives them.
        if (intent.hasExtra("Title") && intent.hasExtra("Message") && intent.hasExtra("Photo")) {
            String title = intent.getStringExtra("Title");
            String message = intent.getStringExtra("Message");
            int photo = intent.getIntExtra("Photo", 0);
            titleView.setText(title);
            messageView.setText(message);
            imageView.setImageResource(photo);
        }

        photoButton.setOnClickListener(new ScreenClickHandler(this, 13));

        camera.addCameraListener(new CameraHolder(this, 0));
    }

    /**
     * The name is "IMG_" plus a 15-character timestamp in the device's default time zone.
     * createTempFile then appends a generated number and ".jpg", so two calls in the same second
     * still get distinct files. If getExternalFilesDir returns null, createTempFile falls back to
     * the system temporary directory.
     */
    public static File createImageFile(CameraActivity activity) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = StringBuilderUtils.concat("IMG_", timeStamp);
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return image;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        camera.destroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Closing on pause and reopening on resume releases the camera whenever the activity
        // leaves the foreground.
        camera.close();
    }

    @Override
    public final void onResume() {
        super.onResume();
        camera.open();
    }
}
