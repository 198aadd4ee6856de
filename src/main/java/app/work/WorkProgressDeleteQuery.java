/*
 * Room shared delete statement on the WorkProgress table; kind chooses between deleting one work
 * spec's rows and deleting every row.
 */
package app.work;

import androidx.room.RoomDatabase;

public final class WorkProgressDeleteQuery extends androidx.room.SharedSQLiteStatement {
    public final int kind;

    public WorkProgressDeleteQuery(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // Kind 0 has one placeholder for the id; any other kind has none.
        switch (kind) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
