/*
 * Stores imprint texts tagged with a locale in the Imprint table of a Room database and looks them
 * up by that locale. An insert replaces any conflicting row, and a delete goes by id alone.
 * getByLocale returns one row for a locale as a Single, which fails with EmptyResultSetException
 * when no row matches. insert, delete and getByLocale do their work only when subscribed, while
 * count runs at once and blocks the calling thread.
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

import de.bz.android.freundschaftsspruecheall.data.db.entity.ImprintDb;

import io.reactivex.Single;

import androidx.room.util.CursorUtil;

import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ImprintDaoImpl implements ImprintDao {
  public final RoomDatabase db;

  /**
   * OR REPLACE deletes a row that conflicts on id, or on any other unique constraint the table
   * has, and writes the new one. Inserting an existing id therefore overwrites that row instead of
   * failing.
   */
  public final EntityInsertionAdapter<ImprintDb> insertionAdapter;

  /**
   * Binds only the id, so the other fields of the entity passed to delete have no effect.
   */
  public final EntityDeletionOrUpdateAdapter<ImprintDb> deletionAdapter;

  public ImprintDaoImpl(RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<ImprintDb>(database) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL, so an entity that has not been saved yet gets a key
        // chosen by SQLite when id is an INTEGER PRIMARY KEY.
        return "INSERT OR REPLACE INTO `Imprint` (`id`,`content`,`locale`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImprintDb value) {
        stmt.bindLong(1, value.getId());
        // A null content or locale is stored as SQL NULL rather than as text.
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getLocale() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocale());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ImprintDb>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Imprint` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImprintDb value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  /**
   * Emits the number of rows deleted: 1 when a row with that id exists and 0 otherwise. The count
   * runs inside one transaction that commits only if handle returns normally.
   */
  @Override
  public Single<Integer> delete(final ImprintDb imprintDb) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          int _total = 0;
          _total +=deletionAdapter.handle(imprintDb);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  /**
   * Emits the rowid written. Under OR REPLACE, an existing id comes back unchanged, and the old
   * row's content has been replaced.
   */
  @Override
  public Single<Long> insert(final ImprintDb imprintDb) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          final Long _result = insertionAdapter.insertAndReturnId(imprintDb);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  /**
   * A null locale binds NULL, and locale = NULL is never true in SQL, so getByLocale(null) always
   * fails with EmptyResultSetException. LIMIT 1 returns just one row when several share a locale.
   */
  @Override
  public Single<ImprintDb> getByLocale(String locale) {
    final String _sql = "SELECT * FROM Imprint WHERE locale = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    return RxRoom.createSingle(new Callable<ImprintDb>() {
      @Override
      public ImprintDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Looking columns up by name keeps the mapping correct whatever order SELECT * returns
          // them in.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
          final ImprintDb _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final String _tmpLocale;
            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
            _result = new ImprintDb(_tmpId,_tmpContent,_tmpLocale);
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

      // Releases the bound statement only when the callable is garbage collected, so the same
      // Single can be subscribed again with the same locale.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs synchronously on the caller's thread and returns a plain long rather than a Single.
   */
  @Override
  public long count() {
    final String _sql = "SELECT COUNT(*) FROM Imprint";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room throws here if the call is made from inside a suspending transaction.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // If the cursor has no first row the count falls back to 0, so this method never reports
        // an empty result as an error.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is acquired anew on each call, so it is handed back in the same finally
      // block that closes the cursor.
      _statement.release();
    }
  }
}
