/*
 * Turns each captured picture into a file and passes it on. onPictureTaken asks the owning screen
 * for a fresh image file, lets the picture write itself there and, once it is written, hands the
 * file to the MultiCallback variant that kind selects. The activity must match kind, since it is
 * cast to CameraActivity for kind 0 and to PhotoCameraActivity otherwise.
 */
package camera;

import android.app.Activity;

import com.fennotro.profile.CameraActivity;
import com.fennotro.profile.PhotoCameraActivity;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;

import java.io.File;
import java.io.IOException;

/**
 * The camera screens' listener: a picture taken is written to a new JPEG file of the screen, and
 * the file goes back to Profile through MultiCallback.onPhotoSaved. Kind 0 is CameraActivity (the
 * cards), any other kind PhotoCameraActivity (the photo).
 */
public final class CameraHolder extends CameraListener {
    public final Activity activity;
    public final int kind;

    public CameraHolder(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onPictureTaken(PictureResult result) {
        File file;
        try {
            file = kind == 0 ? CameraActivity.createImageFile((CameraActivity) activity)
                    : PhotoCameraActivity.createImageFile((PhotoCameraActivity) activity);
        } catch (IOException e) {
            e.printStackTrace();
            // With no file to write to, the picture is dropped and no callback runs.
            return;
        }
        // toFile writes on a background thread and calls back on the main thread, with null when
        // the picture could not be written.
        result.toFile(file, saved -> {
            if (saved == null) {
                return;
            }
            if (kind == 0) {
                new app.callbacks.MultiCallback(this, 0).onFileReady(saved);
            } else {
                new app.util.MultiCallback(this, 0).onFileReady(saved);
            }
        });
    }
}
