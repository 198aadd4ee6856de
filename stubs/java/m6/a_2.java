// Stands in for CameraView's CameraOrchestrator.Callback under its shrunk name, as app.util.ActionHandler implements it.
package m6;

public interface a_2 {
}
