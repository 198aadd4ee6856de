// Stands in for WorkManager's SystemIdInfo model (androidx.work.impl.model) under the name the shrunk build uses in
// app.work (app.work.RechargeSummaryRequest variant 0).
package app.work;

public final class SystemIdInfo {
    public final String workSpecId;
    public final int generation;
    public final int systemId;

    public SystemIdInfo(String workSpecId, int generation, int systemId) {
        this.workSpecId = workSpecId;
        this.generation = generation;
        this.systemId = systemId;
    }
}
