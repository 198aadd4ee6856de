// Stands in for androidx.sqlite.db.SupportSQLiteStatement under the name WorkManager's shrunk DAO pieces use
// (app.work.ApiRequestTask kind 0): the statement that Room's shared statement hands out.
package sql;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class Statement {
    public final SupportSQLiteStatement statement;

    public Statement(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    public void bindNull(int index) {
        statement.bindNull(index);
    }

    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
