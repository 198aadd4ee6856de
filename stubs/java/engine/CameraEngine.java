// Stands in for CameraView's Camera2Engine under a shrunk name, as its flash step (library piece
// app.dispatch.DispatchTask opcode 9) reads it: the repeating request, the state, the flash, the capture session.
// CameraView keeps Camera2Engine's session and repeating request private and applyFlash protected, so its own class can't
// serve here.
package engine;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import app.state.EngineState;
import com.otaliastudios.cameraview.controls.Flash;

public abstract class CameraEngine {
    public CaptureRequest.Builder repeatingBuilder;
    public final StateHolder state = new StateHolder();
    public Flash flash = Flash.OFF;
    public CameraCaptureSession session;

    public static final class StateHolder {
        public EngineState current = EngineState.OFF;
    }

    /** Writes the flash mode into the request; true when it changed what the request asks for. */
    public abstract boolean applyFlash(CaptureRequest.Builder builder, Flash oldFlash);

    public abstract void applyRepeating();

    public static RuntimeException wrap(CameraAccessException e) {
        return new RuntimeException(e);
    }
}
