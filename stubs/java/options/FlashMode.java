// Stands in for CameraView's Flash option under a shrunk name (library piece app.dispatch.DispatchTask opcode 9).
package options;

public enum FlashMode {
    OFF,
    ON,
    AUTO,
    TORCH
}
