// Stands in for CameraView's CameraListener under a shrunk name (library piece app.dispatch.DispatchTask opcode 8).
package ui;

public interface ViewListener {
}
