// Stands in for the WorkProgress insertion adapter of WorkManager's WorkProgressDao_Impl under a shrunk name
// (app.work.ApiRequestTask kind 0): it writes a work spec's progress row.
package app.work;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.Data;
import androidx.work.impl.model.WorkProgress;

public final class InsertAdapter extends androidx.room.EntityInsertionAdapter<WorkProgress> {
    public final Object owner;
    public final int kind;

    public InsertAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `WorkProgress` (`work_spec_id`,`progress`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, WorkProgress progress) {
        statement.bindString(1, progress.getWorkSpecId());
        statement.bindBlob(2, Data.toByteArrayInternal(progress.getProgress()));
    }
}
