// Stands in for CameraView's orchestrator job runner under a shrunk name (app.util.ActionHandler kind 22): the job (n) and its
// orchestrator (p).
package g0;

public class a_2 {
    public Object n;
    public Object p;
}
