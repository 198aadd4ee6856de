// Stands in for androidx.room.RoomDatabase under the name WorkManager's shrunk DAO piece uses (app.work.RechargeSummaryRequest
// variant 0): it is one (as db.Database).
package storage;

public abstract class Database extends db.Database {
}
