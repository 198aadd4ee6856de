// Stands in for CameraView's CameraBaseEngine under a shrunk name, as its facing step (library piece
// app.dispatch.DispatchTask opcode 10) calls it.
// CameraView keeps the engine's facing field private and its facing check internal, so its own class can't serve here.
package engine;

import com.otaliastudios.cameraview.controls.Facing;

public abstract class CameraController {
    public Facing pendingFacing;

    public abstract boolean supports(Facing facing);

    public abstract void restart();
}
