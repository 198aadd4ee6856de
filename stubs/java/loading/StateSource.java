// Stands in for WorkManager's Operation under a shrunk name (app.work.ActivityHolder, WorkManager's OperationImpl), as the
// type that the holder implements; the holder has none of Operation's getters, so Operation itself can't serve here.
package loading;

public interface StateSource {
}
