package app.work;

import db.Database;

/**
 * kind 0 yields the single-id delete bound to one parameter; every other value deletes all
 * WorkProgress rows.
 */
public final class WorkProgressDeleteQuery extends androidx.appcompat.view.menu.d_2 {
    public final int kind;

    public WorkProgressDeleteQuery(Database database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String n() {
        switch (kind) {
            case 0:
                return "DELETE from WorkProgress where work_spec_id=?";
            default:
                return "DELETE FROM WorkProgress";
        }
    }
}
