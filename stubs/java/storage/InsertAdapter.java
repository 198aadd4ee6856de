// Stands in for Room's EntityInsertionAdapter under a shrunk name (app.work.RechargeSummaryRequest variant 0): it is one.
package storage;

public abstract class InsertAdapter extends androidx.room.EntityInsertionAdapter<Object> {
    public InsertAdapter(Database database) {
        super(database);
    }
}
