// Stands in for the SystemIdInfo insertion adapter of WorkManager's SystemIdInfoDao_Impl under a shrunk name
// (app.work.RechargeSummaryRequest variant 0): it writes a SystemIdInfo row.
package app.work;

import androidx.sqlite.db.SupportSQLiteStatement;

import storage.Database;
import storage.InsertAdapter;

public final class StatementAdapter extends InsertAdapter {
    public final Object owner;
    public final int kind;

    public StatementAdapter(Object owner, Database database, int kind) {
        super(database);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    protected String createQuery() {
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        SystemIdInfo info = (SystemIdInfo) entity;
        if (info.workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, info.workSpecId);
        }
        statement.bindLong(2, info.generation);
        statement.bindLong(3, info.systemId);
    }
}
