/*
 * get builds the Room database on its first call and returns the same instance after that.
 * Double-checked locking over the volatile field keeps two threads from building it twice.
 */
package app.history.dao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The app's local database: the play history table, read and written through HistoryDaoImpl.
 */
public abstract class HistoryDatabase extends RoomDatabase {
    private static volatile HistoryDatabase instance;

    public abstract HistoryDao historyDao();

    public static HistoryDatabase get(Context context) {
        if (instance == null) {
            synchronized (HistoryDatabase.class) {
                if (instance == null) {
                    // Passing the application context keeps the singleton from holding on to an
                    // activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), HistoryDatabase.class, "history.db").build();
                }
            }
        }
        return instance;
    }
}
