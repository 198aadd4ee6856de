// Stands in for androidx.room.SharedSQLiteStatement under its shrunk name (app.work.WorkProgressDeleteQuery,
// app.work.ApiRequestTask kind 0): n() is createQuery(), c() acquire(), s() release().
package androidx.appcompat.view.menu;

import androidx.room.SharedSQLiteStatement;

import db.Database;
import sql.Statement;

public abstract class d_2 extends SharedSQLiteStatement {
    public d_2(Database database) {
        super(database);
    }

    public abstract String n();

    @Override
    protected String createQuery() {
        return n();
    }

    public Statement c() {
        return new Statement(acquire());
    }

    public void s(Statement statement) {
        release(statement.statement);
    }
}
