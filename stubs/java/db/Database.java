// Stands in for androidx.room.RoomDatabase under the name WorkManager's shrunk DAO pieces use
// (app.work.WorkProgressDeleteQuery, app.work.ApiRequestTask kind 0).
package db;

public abstract class Database extends androidx.room.RoomDatabase {
}
