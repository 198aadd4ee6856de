/*
 * Shows a live camera preview with an optional header from the launching intent, plus a capture
 * button and two more buttons. All three buttons share one listener class, told apart by the
 * integer passed with this activity. Camera events go to a shared holder class that receives this
 * activity and its own integer. The camera is opened, closed and destroyed along with the
 * activity, and the static createImageFile supplies a new JPEG file in the app's pictures
 * directory.
 */
package com.fennotro.profile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.cameraview.CameraView;

import in.thedreammoney.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import camera.CameraHolder;
import listeners.PhotoClickListener;
import text.StringBuilderUtils;

public class PhotoCameraActivity extends AppCompatActivity {

    public CameraView camera;

    public TextView titleView, messageView;
    public FloatingActionButton photoButton, frontButton, backButton;
    public ImageView imageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_camera);

        titleView = findViewById(R.id.tvTitle);
        messageView = findViewById(R.id.tvMessage);

        camera = (CameraView) findViewById(R.id.camera);
        photoButton = findViewById(R.id.photoButton);
        imageView = findViewById(R.id.imageView);
        frontButton = findViewById(R.id.frontButton);
        backButton = findViewById(R.id.backButton);

        // Binding the camera to this activity's lifecycle works alongside the explicit open, close
        // and destroy calls in the callbacks below.
        camera.setLifecycleOwner(this);

        Intent intent = getIntent();
        // The header is filled only when Title, Message and Photo are all present. Otherwise all
        // three views keep their layout defaults.
        if (intent.hasExtra("Title") && intent.hasExtra("Message") && intent.hasExtra("Photo")) {
            String title = intent.getStringExtra("Title");
            String message = intent.getStringExtra("Message");
            int photo = intent.getIntExtra("Photo", 0);
            titleView.setText(title);
            messageView.setText(message);
            imageView.setImageResource(photo);
        }

        // One listener class serves the capture, front and back buttons. The integer given to each
        // instance is the only thing that separates their behaviour.
        photoButton.setOnClickListener(new PhotoClickListener(this, 0));

        camera.addCameraListener(new CameraHolder(this, 1));

        frontButton.setOnClickListener(new PhotoClickListener(this, 1));
        backButton.setOnClickListener(new PhotoClickListener(this, 2));
    }

    /**
     * The prefix is "IMG_" plus a yyyyMMdd_HHmmss timestamp, and createTempFile adds a unique
     * number and the ".jpg" suffix. If the external files directory is unavailable and null is
     * passed, the file goes to the system temporary directory instead.
     */
    public static File createImageFile(PhotoCameraActivity activity) throws IOException {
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
        camera.close();
    }

    @Override
    public final void onResume() {
        super.onResume();
        camera.open();
    }
}
