// Stands in for a shrunk library callback interface that app.util.MultiCallback implements (no member of it is called).
package progress;

public interface ProgressCallback {
}
