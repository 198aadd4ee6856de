// Stands in for CameraView's Facing option under a shrunk name (library piece app.dispatch.DispatchTask opcode 10).
package options;

public enum Facing {
    BACK,
    FRONT
}
