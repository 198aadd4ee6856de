// Stands in for CameraView's CameraOrchestrator.Callback under its shrunk name, as app.util.ActionHandler implements it.
// ActionHandler has none of the Callback's methods (getJobWorker, handleJobException), so the library's interface can't
// serve here.
package m6;

public interface a_2 {
}
