// Stands in for the delete statements of WorkManager's SystemIdInfoDao_Impl under a shrunk name (app.work.RechargeSummaryRequest
// variant 0): kind 0 deletes one generation of a work spec's ids, kind 1 all of them.
package app.work;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class SharedStatement extends SharedSQLiteStatement {
    public final Object owner;
    public final int kind;

    public SharedStatement(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        return kind == 0 ? "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?" : "DELETE FROM SystemIdInfo where work_spec_id=?";
    }
}
