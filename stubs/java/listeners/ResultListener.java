// Stands in for CameraView's FileCallback (com.otaliastudios:cameraview, served) under the name the shrunk build gave it
// in app.callbacks.MultiCallback, whose callback R8 renamed: onPhotoSaved receives the file a picture was written to.
package listeners;

import com.otaliastudios.cameraview.FileCallback;

import java.io.File;

public interface ResultListener extends FileCallback {
    void onPhotoSaved(File file);

    @Override
    default void onFileReady(File file) {
        onPhotoSaved(file);
    }
}
