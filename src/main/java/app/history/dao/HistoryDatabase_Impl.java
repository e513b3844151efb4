/*
 * While it builds the database, Room calls createOpenHelper and createInvalidationTracker. The
 * open helper's delegate creates or drops the one history table. onOpen hands the opened
 * connection to the base class and starts change tracking on it. historyDao builds its DAO on
 * first use and returns that DAO on later calls.
 */
package app.history.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * The implementation Room.databaseBuilder looks up by name: creates the history table (vod_id is
 * the key) and hands out HistoryDaoImpl.
 */
public final class HistoryDatabase_Impl extends HistoryDatabase {
    private volatile HistoryDao historyDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 1 is the schema version that Room compares with the stored one when it opens the file.
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            protected void createAllTables(SupportSQLiteDatabase db) {
                // Because vod_id is the primary key, a video has at most one history row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `history` (`vod_id` INTEGER NOT NULL, `vod_name` TEXT, "
                        + "`last_play_time` INTEGER NOT NULL, `watch_time` INTEGER NOT NULL, `total_time` INTEGER NOT NULL, "
                        + "`vod_pic` TEXT, `video_section_name` TEXT, `video_section_index` INTEGER NOT NULL, "
                        + "`player_code` TEXT, PRIMARY KEY(`vod_id`))");
            }

            @Override
            protected void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `history`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // This sets up the tracker on this connection so that observers of the history
                // table hear about writes.
                internalInitInvalidationTracker(db);
            }
        };
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(new RoomOpenHelper(configuration, delegate, "history-1", "history-1"))
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // history is the one table whose changes are reported to observers.
        return new InvalidationTracker(this, "history");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // This deletes the rows but keeps the table and its schema.
        db.execSQL("DELETE FROM `history`");
    }

    @Override
    public HistoryDao historyDao() {
        // The check is double-checked under this instance's lock, so concurrent callers share one
        // DAO.
        if (historyDao == null) {
            synchronized (this) {
                if (historyDao == null) {
                    historyDao = new HistoryDaoImpl(this);
                }
            }
        }
        return historyDao;
    }
}
