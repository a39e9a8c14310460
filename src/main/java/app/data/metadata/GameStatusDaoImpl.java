/*
 * Reads and writes the rows of the GameStatus table through a Room database, and returns each
 * operation as an RxJava Single, so the database is not touched until a subscriber subscribes. The
 * constructor builds one insert adapter and one update adapter. Their bind methods map every
 * GameStatusDb field to a positional SQL parameter, and insert and update run them inside a
 * transaction on the subscribing thread. getGameStatus and count bind their query when called and
 * run it on subscription. An empty result becomes an EmptyResultSetException, because a Single
 * cannot emit null. The boolean shouldShowAd is stored as the integer 1 or 0, and any nonzero
 * value reads back as true.
 */
package app.data.metadata;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.bz.android.freundschaftsspruecheall.data.db.entity.GameStatusDb;

import io.reactivex.Single;

import androidx.room.util.CursorUtil;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class GameStatusDaoImpl implements GameStatusDao {
  /**
   * Every write opens and ends its own transaction on this database, and every query callback
   * reads through it.
   */
  public final RoomDatabase db;

  /**
   * The insert uses OR ABORT, so a row whose id already exists makes the statement fail with a
   * constraint error. That error reaches the subscriber through onError; the existing row is not
   * replaced.
   */
  public final EntityInsertionAdapter<GameStatusDb> insertionAdapter;

  /**
   * Finds the row by id and rewrites all seven columns, setting id itself to the same value.
   */
  public final EntityDeletionOrUpdateAdapter<GameStatusDb> updateAdapter;

  public GameStatusDaoImpl(RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<GameStatusDb>(database) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL. If id is the table's INTEGER PRIMARY KEY, SQLite
        // then picks a new rowid, so an entity built with id 0 gets a fresh key while any other id
        // is stored as given.
        return "INSERT OR ABORT INTO `GameStatus` (`id`,`favoritesCount`,`sharesCount`,`readsCount`,`level`,`shouldShowAd`,`goalReads`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameStatusDb value) {
        // Parameter indexes follow the column order in createQuery, so adding a column means
        // changing the SQL and this numbering together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFavoritesCount());
        stmt.bindLong(3, value.getSharesCount());
        stmt.bindLong(4, value.getReadsCount());
        stmt.bindLong(5, value.getLevel());
        final int _tmp;
        _tmp = value.getShouldShowAd() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getGoalReads());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<GameStatusDb>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `GameStatus` SET `id` = ?,`favoritesCount` = ?,`sharesCount` = ?,`readsCount` = ?,`level` = ?,`shouldShowAd` = ?,`goalReads` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameStatusDb value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFavoritesCount());
        stmt.bindLong(3, value.getSharesCount());
        stmt.bindLong(4, value.getReadsCount());
        stmt.bindLong(5, value.getLevel());
        final int _tmp;
        _tmp = value.getShouldShowAd() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.getGoalReads());
        // Parameter 8 feeds the WHERE clause, so the row changed is the one whose id equals the
        // entity's current id.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  /**
   * Emits the SQLite rowid of the new row once subscribed. On a conflict the statement aborts, the
   * transaction is never marked successful, and nothing is kept.
   */
  @Override
  public Single<Long> insert(final GameStatusDb statusDb) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful has to run before endTransaction in the finally block. If
        // insertAndReturnId throws, the flag is never set and endTransaction rolls the work back.
        db.beginTransaction();
        try {
          final Long _result = insertionAdapter.insertAndReturnId(statusDb);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  /**
   * Emits the number of rows changed: 1 when a row with the entity's id exists and 0 when none
   * does, which is not treated as an error.
   */
  @Override
  public Single<Integer> update(final GameStatusDb statusDb) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          int _total = 0;
          _total +=updateAdapter.handle(statusDb);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  /**
   * Reads only the first row of the whole table. If the table has no row, the Single fails with
   * EmptyResultSetException, so a fresh database gives an error instead of a default status.
   */
  @Override
  public Single<GameStatusDb> getGameStatus() {
    final String _sql = "SELECT * FROM GameStatus";
    // The statement is acquired and bound once per call to getGameStatus. It is released only in
    // the callable's finalize, so resubscribing to the same Single reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<GameStatusDb>() {
      @Override
      public GameStatusDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * fixes no order. A renamed or missing
          // column makes getColumnIndexOrThrow throw on every subscription.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFavoritesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "favoritesCount");
          final int _cursorIndexOfSharesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "sharesCount");
          final int _cursorIndexOfReadsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "readsCount");
          final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
          final int _cursorIndexOfShouldShowAd = CursorUtil.getColumnIndexOrThrow(_cursor, "shouldShowAd");
          final int _cursorIndexOfGoalReads = CursorUtil.getColumnIndexOrThrow(_cursor, "goalReads");
          final GameStatusDb _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final int _tmpFavoritesCount;
            _tmpFavoritesCount = _cursor.getInt(_cursorIndexOfFavoritesCount);
            final int _tmpSharesCount;
            _tmpSharesCount = _cursor.getInt(_cursorIndexOfSharesCount);
            final int _tmpReadsCount;
            _tmpReadsCount = _cursor.getInt(_cursorIndexOfReadsCount);
            final int _tmpLevel;
            _tmpLevel = _cursor.getInt(_cursorIndexOfLevel);
            final boolean _tmpShouldShowAd;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShouldShowAd);
            // Any nonzero stored value reads as true, matching the 1 or 0 that both adapters
            // write.
            _tmpShouldShowAd = _tmp != 0;
            final int _tmpGoalReads;
            _tmpGoalReads = _cursor.getInt(_cursorIndexOfGoalReads);
            _result = new GameStatusDb(_tmpId,_tmpFavoritesCount,_tmpSharesCount,_tmpReadsCount,_tmpLevel,_tmpShouldShowAd,_tmpGoalReads);
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even when reading a column or building the
          // entity throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * COUNT(*) yields one row even for an empty table, so an empty table emits 0 rather than an
   * error.
   */
  @Override
  public Single<Integer> count() {
    final String _sql = "SELECT COUNT(*) FROM GameStatus";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the callable is garbage collected, not after each subscription, and hands the
      // statement back to Room's pool.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }
}
