/*
 * One listener class for three camera buttons, told apart by the kind given at construction. Each
 * click calls straight into the activity's camera view.
 */
package listeners;

import android.view.View;

import com.fennotro.profile.PhotoCameraActivity;
import com.otaliastudios.cameraview.controls.Facing;

/**
 * PhotoCameraActivity's buttons: kind 0 takes the picture, 1 turns to the front camera, any other
 * kind to the back camera.
 */
public final class PhotoClickListener implements View.OnClickListener {
    public final PhotoCameraActivity activity;
    public final int kind;

    public PhotoClickListener(PhotoCameraActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.camera.takePicture();
                return;
            case 1:
                // Kind 1 always picks the front camera and other kinds the back one, so a button
                // sets a side rather than toggling.
                activity.camera.setFacing(Facing.FRONT);
                return;
            default:
                activity.camera.setFacing(Facing.BACK);
        }
    }
}
