// Stands in for the SystemIdInfo insertion adapter of WorkManager's SystemIdInfoDao_Impl under a shrunk name
// (app.work.RechargeSummaryRequest variant 0): it writes a SystemIdInfo row.
package app.work;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.SystemIdInfo;

/**
 * Writes SystemIdInfo rows the way WorkManager's adapter does; in this stub, the stored owner and
 * kind change nothing.
 */
public final class StatementAdapter extends EntityInsertionAdapter<SystemIdInfo> {
    public final Object owner;
    public final int kind;

    public StatementAdapter(Object owner, RoomDatabase database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, SystemIdInfo info) {
        if (info.workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, info.workSpecId);
        }
        statement.bindLong(2, info.getGeneration());
        statement.bindLong(3, info.systemId);
    }
}
