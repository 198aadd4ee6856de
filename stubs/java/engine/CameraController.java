// Stands in for CameraView's CameraBaseEngine under a shrunk name, as its facing step (library piece
// app.dispatch.DispatchTask opcode 10) calls it.
package engine;

import com.otaliastudios.cameraview.controls.Facing;

public abstract class CameraController {
    public Facing pendingFacing;

    public abstract boolean supports(Facing facing);

    public abstract void restart();
}
