// Stands in for CameraView's FileCallback under the name the shrunk build gave it in app.util.MultiCallback: it is the
// same as listeners.ResultListener, whose onPhotoSaved receives the file a picture was written to.
package results;

public interface ResultCallback extends listeners.ResultListener {
}
