// Stands in for appcompat's androidx.appcompat.view.ActionMode under a shrunk name (app.work.RechargeSummaryRequest variant 1):
// it is one.
package actionmode;

public abstract class CompatActionMode extends androidx.appcompat.view.ActionMode {
}
