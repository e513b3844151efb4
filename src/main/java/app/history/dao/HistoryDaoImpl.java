/*
 * Implements HistoryDao over a Room database by turning each call into SQL against the history
 * table. Writes use statement holders built once in the constructor, and each write runs in its
 * own transaction that commits only if the statement did not throw. Reads acquire a pooled
 * RoomSQLiteQuery, bind their arguments, and map each cursor row column by column into a new
 * HistoryEntity. Each read closes its cursor and releases its query in a finally block. Each list
 * comes back ordered by last_play_time, newest first.
 */
package app.history.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import tv.lornerex.app.model.history.HistoryEntity;

public final class HistoryDaoImpl implements HistoryDao {
  /**
   * Database every statement runs against; it also supplies the transactions that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and its binding rule; used only by insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfHistoryEntity;

  /**
   * Holds the UPDATE statement keyed on vod_id; used only by update.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfHistoryEntity;

  /**
   * Reusable delete statement; each call to deleteByVodId must pair acquire with release so the
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByVodId;

  /**
   * Creates each statement holder once, tied to the given database, so the DAO methods reuse them
   * instead of rebuilding SQL on every call.
   */
  public HistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryEntity = new EntityInsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a duplicate key, fail only this statement
        // and undo its changes; the exception then propagates out of insert. The nine placeholders
        // follow the column list in order.
        return "INSERT OR ABORT INTO `history` (`vod_id`,`vod_name`,`last_play_time`,`watch_time`,`total_time`,`vod_pic`,`video_section_name`,`video_section_index`,`player_code`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        final HistoryEntity value = (HistoryEntity) item;
        stmt.bindLong(1, value.getVod_id());
        // A missing name is written as SQL NULL through bindNull rather than passed to bindString.
        if (value.getVod_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVod_name());
        }
        stmt.bindLong(3, value.getLast_play_time());
        stmt.bindLong(4, value.getWatch_time());
        stmt.bindLong(5, value.getTotal_time());
        if (value.getVod_pic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVod_pic());
        }
        if (value.getVideo_section_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideo_section_name());
        }
        stmt.bindLong(8, value.getVideo_section_index());
        if (value.getPlayer_code() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPlayer_code());
        }
      }
    };
    this.__updateAdapterOfHistoryEntity = new EntityDeletionOrUpdateAdapter(__db) {
      @Override
      public String createQuery() {
        // All nine columns are rewritten, including vod_id, and the tenth placeholder is the WHERE
        // key. If no row has that vod_id the statement changes nothing and raises no error.
        return "UPDATE OR ABORT `history` SET `vod_id` = ?,`vod_name` = ?,`last_play_time` = ?,`watch_time` = ?,`total_time` = ?,`vod_pic` = ?,`video_section_name` = ?,`video_section_index` = ?,`player_code` = ? WHERE `vod_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object item) {
        final HistoryEntity value = (HistoryEntity) item;
        stmt.bindLong(1, value.getVod_id());
        if (value.getVod_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVod_name());
        }
        stmt.bindLong(3, value.getLast_play_time());
        stmt.bindLong(4, value.getWatch_time());
        stmt.bindLong(5, value.getTotal_time());
        if (value.getVod_pic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getVod_pic());
        }
        if (value.getVideo_section_name() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVideo_section_name());
        }
        stmt.bindLong(8, value.getVideo_section_index());
        if (value.getPlayer_code() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPlayer_code());
        }
        // The same vod_id fills both placeholder 1 and placeholder 10, so an update only rewrites
        // the row whose key already matches and never moves it to another id; for example, an
        // entity with vod_id 42 sets vod_id = 42 where vod_id = 42.
        stmt.bindLong(10, value.getVod_id());
      }
    };
    // statement for clearing the table; created but never kept
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from history";
      }
    };
    // Holder for the single-row delete; its one placeholder is bound fresh on each call.
    this.__preparedStmtOfDeleteByVodId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from history where vod_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(HistoryEntity info) {
    // Room guard run before any database work in each method here, checking that this blocking
    // call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryEntity.insert(info);
      // Reached only when the insert did not throw; without it endTransaction would roll the row
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even on failure, so the transaction is always closed and either committed or rolled
      // back.
      __db.endTransaction();
    }
  }

  @Override
  public HistoryEntity getByVodId(int id) {
    // At most one record comes back: only the first cursor row is read, and when no row matches
    // the method returns null instead of throwing.
    final String _sql = "select * from history where vod_id = ?";
    // The 1 reserves one argument slot; queries come from a pool, which is why release in the
    // finally block is required.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The false argument skips copying the cursor and null means no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in the table does not matter; a missing column
      // makes getColumnIndexOrThrow throw.
      final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
      final int _cursorIndexOfVodName = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_name");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfWatchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watch_time");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfVodPic = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_pic");
      final int _cursorIndexOfVideoSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_section_name");
      final int _cursorIndexOfVideoSectionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "video_section_index");
      final int _cursorIndexOfPlayerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_code");
      final HistoryEntity _result;
      // moveToFirst returns false on an empty result; for example, an id with no stored row ends
      // in the null branch.
      if(_cursor.moveToFirst()) {
        final int _tmpVodId;
        _tmpVodId = _cursor.getInt(_cursorIndexOfVodId);
        final String _tmpVodName;
        if (_cursor.isNull(_cursorIndexOfVodName)) {
          _tmpVodName = null;
        } else {
          _tmpVodName = _cursor.getString(_cursorIndexOfVodName);
        }
        final long _tmpLastPlayTime;
        _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        final long _tmpWatchTime;
        _tmpWatchTime = _cursor.getLong(_cursorIndexOfWatchTime);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        final String _tmpVodPic;
        if (_cursor.isNull(_cursorIndexOfVodPic)) {
          _tmpVodPic = null;
        } else {
          _tmpVodPic = _cursor.getString(_cursorIndexOfVodPic);
        }
        final String _tmpVideoSectionName;
        if (_cursor.isNull(_cursorIndexOfVideoSectionName)) {
          _tmpVideoSectionName = null;
        } else {
          _tmpVideoSectionName = _cursor.getString(_cursorIndexOfVideoSectionName);
        }
        final int _tmpVideoSectionIndex;
        _tmpVideoSectionIndex = _cursor.getInt(_cursorIndexOfVideoSectionIndex);
        final String _tmpPlayerCode;
        if (_cursor.isNull(_cursorIndexOfPlayerCode)) {
          _tmpPlayerCode = null;
        } else {
          _tmpPlayerCode = _cursor.getString(_cursorIndexOfPlayerCode);
        }
        // Argument order must match the HistoryEntity constructor, which takes the same nine
        // values in column order.
        _result = new HistoryEntity(_tmpVodId,_tmpVodName,_tmpLastPlayTime,_tmpWatchTime,_tmpTotalTime,_tmpVodPic,_tmpVideoSectionName,_tmpVideoSectionIndex,_tmpPlayerCode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryEntity> getAll() {
    // Returns every row, newest last_play_time first; when the table is empty the result is an
    // empty list, not null.
    final String _sql = "select * from history order by last_play_time desc";
    // Zero argument slots, since this query binds nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
      final int _cursorIndexOfVodName = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_name");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfWatchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watch_time");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfVodPic = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_pic");
      final int _cursorIndexOfVideoSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_section_name");
      final int _cursorIndexOfVideoSectionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "video_section_index");
      final int _cursorIndexOfPlayerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_code");
      // Capacity is sized to the row count so the list does not grow while filling.
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      // A fresh cursor starts before the first row, so moveToNext visits every row exactly once.
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpVodId;
        _tmpVodId = _cursor.getInt(_cursorIndexOfVodId);
        final String _tmpVodName;
        if (_cursor.isNull(_cursorIndexOfVodName)) {
          _tmpVodName = null;
        } else {
          _tmpVodName = _cursor.getString(_cursorIndexOfVodName);
        }
        final long _tmpLastPlayTime;
        _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        final long _tmpWatchTime;
        _tmpWatchTime = _cursor.getLong(_cursorIndexOfWatchTime);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        final String _tmpVodPic;
        if (_cursor.isNull(_cursorIndexOfVodPic)) {
          _tmpVodPic = null;
        } else {
          _tmpVodPic = _cursor.getString(_cursorIndexOfVodPic);
        }
        final String _tmpVideoSectionName;
        if (_cursor.isNull(_cursorIndexOfVideoSectionName)) {
          _tmpVideoSectionName = null;
        } else {
          _tmpVideoSectionName = _cursor.getString(_cursorIndexOfVideoSectionName);
        }
        final int _tmpVideoSectionIndex;
        _tmpVideoSectionIndex = _cursor.getInt(_cursorIndexOfVideoSectionIndex);
        final String _tmpPlayerCode;
        if (_cursor.isNull(_cursorIndexOfPlayerCode)) {
          _tmpPlayerCode = null;
        } else {
          _tmpPlayerCode = _cursor.getString(_cursorIndexOfPlayerCode);
        }
        _item = new HistoryEntity(_tmpVodId,_tmpVodName,_tmpLastPlayTime,_tmpWatchTime,_tmpTotalTime,_tmpVodPic,_tmpVideoSectionName,_tmpVideoSectionIndex,_tmpPlayerCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query keeps the pooled statement from being reused
      // while rows are still open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void update(HistoryEntity last) {
    // Same guard as in insert, checked before the transaction begins.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one entity; the count of changed rows is not used, so
      // updating an absent vod_id passes silently.
      __updateAdapterOfHistoryEntity.handle(last);
      __db.setTransactionSuccessful();
    } finally {
      // Commits when handle returned normally, rolls back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByVodId(int vod_id) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared delete statement; it must go back through release in the finally block
    // below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByVodId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, vod_id);
    __db.beginTransaction();
    try {
      // Removes the row whose vod_id matches; an id with no row deletes nothing and raises no
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement is returned whether or not the
      // delete threw.
      __preparedStmtOfDeleteByVodId.release(_stmt);
    }
  }

  @Override
  public List<HistoryEntity> getRecentAfter(long last_play_time) {
    // The comparison is strict, so a row whose last_play_time equals the argument is left out; for
    // example, with argument 1000 and rows at 1000, 1500 and 2000 the result is the rows at 2000
    // then 1500.
    final String _sql = "select * from history "
            + " where last_play_time > ?"
            + " order by last_play_time desc";
    // One argument slot for the last_play_time bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, last_play_time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
      final int _cursorIndexOfVodName = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_name");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfWatchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watch_time");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfVodPic = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_pic");
      final int _cursorIndexOfVideoSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_section_name");
      final int _cursorIndexOfVideoSectionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "video_section_index");
      final int _cursorIndexOfPlayerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_code");
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      // Each matching row becomes one HistoryEntity, already in descending last_play_time order
      // from the query.
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpVodId;
        _tmpVodId = _cursor.getInt(_cursorIndexOfVodId);
        final String _tmpVodName;
        if (_cursor.isNull(_cursorIndexOfVodName)) {
          _tmpVodName = null;
        } else {
          _tmpVodName = _cursor.getString(_cursorIndexOfVodName);
        }
        final long _tmpLastPlayTime;
        _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        final long _tmpWatchTime;
        _tmpWatchTime = _cursor.getLong(_cursorIndexOfWatchTime);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        final String _tmpVodPic;
        if (_cursor.isNull(_cursorIndexOfVodPic)) {
          _tmpVodPic = null;
        } else {
          _tmpVodPic = _cursor.getString(_cursorIndexOfVodPic);
        }
        final String _tmpVideoSectionName;
        if (_cursor.isNull(_cursorIndexOfVideoSectionName)) {
          _tmpVideoSectionName = null;
        } else {
          _tmpVideoSectionName = _cursor.getString(_cursorIndexOfVideoSectionName);
        }
        final int _tmpVideoSectionIndex;
        _tmpVideoSectionIndex = _cursor.getInt(_cursorIndexOfVideoSectionIndex);
        final String _tmpPlayerCode;
        if (_cursor.isNull(_cursorIndexOfPlayerCode)) {
          _tmpPlayerCode = null;
        } else {
          _tmpPlayerCode = _cursor.getString(_cursorIndexOfPlayerCode);
        }
        _item = new HistoryEntity(_tmpVodId,_tmpVodName,_tmpLastPlayTime,_tmpWatchTime,_tmpTotalTime,_tmpVodPic,_tmpVideoSectionName,_tmpVideoSectionIndex,_tmpPlayerCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<HistoryEntity> getRecent(int limit) {
    // The limit is bound as an argument rather than pasted into the SQL; for example, limit 3 over
    // five rows returns the three with the largest last_play_time. A limit of zero yields an empty
    // list, and in SQLite a negative limit means no upper bound.
    final String _sql = "select * from history order by last_play_time desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int limit is widened to long for binding.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVodId = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_id");
      final int _cursorIndexOfVodName = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_name");
      final int _cursorIndexOfLastPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "last_play_time");
      final int _cursorIndexOfWatchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "watch_time");
      final int _cursorIndexOfTotalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "total_time");
      final int _cursorIndexOfVodPic = CursorUtil.getColumnIndexOrThrow(_cursor, "vod_pic");
      final int _cursorIndexOfVideoSectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_section_name");
      final int _cursorIndexOfVideoSectionIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "video_section_index");
      final int _cursorIndexOfPlayerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "player_code");
      // Capacity matches the returned row count, which the LIMIT already caps.
      final List<HistoryEntity> _result = new ArrayList<HistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final HistoryEntity _item;
        final int _tmpVodId;
        _tmpVodId = _cursor.getInt(_cursorIndexOfVodId);
        final String _tmpVodName;
        if (_cursor.isNull(_cursorIndexOfVodName)) {
          _tmpVodName = null;
        } else {
          _tmpVodName = _cursor.getString(_cursorIndexOfVodName);
        }
        final long _tmpLastPlayTime;
        _tmpLastPlayTime = _cursor.getLong(_cursorIndexOfLastPlayTime);
        final long _tmpWatchTime;
        _tmpWatchTime = _cursor.getLong(_cursorIndexOfWatchTime);
        final long _tmpTotalTime;
        _tmpTotalTime = _cursor.getLong(_cursorIndexOfTotalTime);
        final String _tmpVodPic;
        if (_cursor.isNull(_cursorIndexOfVodPic)) {
          _tmpVodPic = null;
        } else {
          _tmpVodPic = _cursor.getString(_cursorIndexOfVodPic);
        }
        final String _tmpVideoSectionName;
        if (_cursor.isNull(_cursorIndexOfVideoSectionName)) {
          _tmpVideoSectionName = null;
        } else {
          _tmpVideoSectionName = _cursor.getString(_cursorIndexOfVideoSectionName);
        }
        final int _tmpVideoSectionIndex;
        _tmpVideoSectionIndex = _cursor.getInt(_cursorIndexOfVideoSectionIndex);
        final String _tmpPlayerCode;
        if (_cursor.isNull(_cursorIndexOfPlayerCode)) {
          _tmpPlayerCode = null;
        } else {
          _tmpPlayerCode = _cursor.getString(_cursorIndexOfPlayerCode);
        }
        // Built with the same nine-value constructor order as the other read methods.
        _item = new HistoryEntity(_tmpVodId,_tmpVodName,_tmpLastPlayTime,_tmpWatchTime,_tmpTotalTime,_tmpVodPic,_tmpVideoSectionName,_tmpVideoSectionIndex,_tmpPlayerCode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup order as the other reads: close the cursor, then return the query to its
      // pool.
      _cursor.close();
      _statement.release();
    }
  }
}
