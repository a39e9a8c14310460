/*
 * Keeps the poems of each locale in the Poem table of a Room database and serves them one at a
 * time, as lists, as favorites or as counts. Each row carries a database id, which may be null
 * before insert, and a separate poemId. Queries find a poem by poemId together with locale. Writes
 * go through an OR REPLACE insert adapter, a delete adapter keyed by id, and a shared UPDATE
 * statement for the favorite flag, each run in its own transaction when the returned Single is
 * subscribed. Single-row reads fail with EmptyResultSetException when nothing matches, list reads
 * emit an empty list, and count runs synchronously on the caller's thread.
 */
package app.data.metadata;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb;

import io.reactivex.Single;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class PoemDaoImpl implements PoemsDao {
  public final RoomDatabase db;

  /**
   * OR REPLACE means inserting a poem whose id, or other unique column, already exists deletes the
   * old row and writes the new one, so re-inserting downloaded poems overwrites rather than fails.
   */
  public final EntityInsertionAdapter<PoemDb> insertionAdapter;

  /**
   * Deletes by id only, so poemId, content, flag and locale of the passed entity are ignored.
   */
  public final EntityDeletionOrUpdateAdapter<PoemDb> deletionAdapter;

  /**
   * A single compiled UPDATE is reused across calls. acquire hands it out and release gives it
   * back, so every updateFavorite must release it, even when execution fails.
   */
  public final SharedSQLiteStatement updateFavoriteStatement;

  public PoemDaoImpl(RoomDatabase database) {
    this.db = database;
    this.insertionAdapter = new EntityInsertionAdapter<PoemDb>(database) {
      @Override
      public String createQuery() {
        // There is no nullif here. A null id binds NULL, which lets SQLite choose the key when id
        // is an INTEGER PRIMARY KEY, while an id of 0 is stored as 0.
        return "INSERT OR REPLACE INTO `Poem` (`id`,`poemId`,`content`,`isFavorite`,`locale`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoemDb value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getPoemId());
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        final int _tmp;
        // The flag is written as exactly 1 or 0, which is what the isFavorite = 1 filter in
        // getFavorites depends on.
        _tmp = value.isFavorite() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getLocale() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLocale());
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<PoemDb>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Poem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PoemDb value) {
        // A poem whose id is null binds NULL, and id = NULL matches no row, so deleting an unsaved
        // poem removes nothing and adds 0 to the count.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.updateFavoriteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Matches on poemId and locale rather than id, so every row for that poem in that locale
        // gets the new flag.
        final String _query = "UPDATE Poem SET isFavorite = ? WHERE poemId = ? AND locale = ?";
        return _query;
      }
    };
  }

  /**
   * Every insert shares one transaction, so if any row fails none of them are kept. Emits the
   * rowids in the same order as the input list, and an empty list emits an empty list.
   */
  @Override
  public Single<List<Long>> insertAll(final List<PoemDb> poemDbs) {
    return Single.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        db.beginTransaction();
        try {
          final List<Long> _result = insertionAdapter.insertAndReturnIdsList(poemDbs);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  /**
   * Filters on poemId but orders by id, so the result is the matching row with the largest
   * database id. Example: rows (id 1, poemId 5), (id 2, poemId 7) and (id 3, poemId 9) in one
   * locale. getPreviousPoem(9, locale) returns id 2, while getPreviousPoem(5, locale) finds no row
   * and fails with EmptyResultSetException.
   */
  @Override
  public Single<PoemDb> getPreviousPoem(long poemId, String locale) {
    // SQLite column names are case-insensitive, so Id here names the id column.
    final String _sql = "SELECT * FROM Poem WHERE locale = ? AND poemId < ? ORDER BY Id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    // The locale goes to parameter 1 and poemId to parameter 2, matching their order in the WHERE
    // clause.
    _statement.bindLong(2, poemId);
    return RxRoom.createSingle(new Callable<PoemDb>() {
      @Override
      public PoemDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPoemId = CursorUtil.getColumnIndexOrThrow(_cursor, "poemId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
          final PoemDb _result;
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            // The isNull check keeps a NULL id as a null Long. getLong would read it as 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpPoemId;
            _tmpPoemId = _cursor.getLong(_cursorIndexOfPoemId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            // Any nonzero stored value reads as true.
            _tmpIsFavorite = _tmp != 0;
            final String _tmpLocale;
            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
            _result = new PoemDb(_tmpId,_tmpPoemId,_tmpContent,_tmpIsFavorite,_tmpLocale);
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

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Emits the rowid written. When the poem's id already exists, OR REPLACE swaps the row and the
   * same id comes back.
   */
  @Override
  public Single<Long> insert(final PoemDb poemDb) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        db.beginTransaction();
        try {
          final Long _result = insertionAdapter.insertAndReturnId(poemDb);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  /**
   * Emits an empty list, never an error, when no row matches. A null locale always gives an empty
   * list because locale = NULL is never true.
   */
  @Override
  public Single<List<PoemDb>> getAllByLocale(String locale) {
    final String _sql = "SELECT * FROM Poem WHERE locale = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    return RxRoom.createSingle(new Callable<List<PoemDb>>() {
      @Override
      public List<PoemDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPoemId = CursorUtil.getColumnIndexOrThrow(_cursor, "poemId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
          // The list is sized from getCount. The cursor starts before the first row, so moveToNext
          // visits every row once, and the rows are added in cursor order.
          final List<PoemDb> _result = new ArrayList<PoemDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PoemDb _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpPoemId;
            _tmpPoemId = _cursor.getLong(_cursorIndexOfPoemId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpLocale;
            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
            _item = new PoemDb(_tmpId,_tmpPoemId,_tmpContent,_tmpIsFavorite,_tmpLocale);
            _result.add(_item);
          }
          return _result;
        } finally {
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
   * handleMultiple runs the DELETE once per entity and returns the total of affected rows, all in
   * one transaction. Example: for three poems where two exist and one has a null id, it emits 2.
   */
  @Override
  public Single<Integer> deleteAll(final List<PoemDb> poemDbs) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        db.beginTransaction();
        try {
          int _total = 0;
          _total +=deletionAdapter.handleMultiple(poemDbs);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  /**
   * Emits the number of rows changed. That is 0 when no poem has the given poemId and locale,
   * which includes any call with a null locale.
   */
  @Override
  public Single<Integer> updateFavorite(final long poemId, final boolean isFavorite, final String locale) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired on each subscription, and all three parameters are
        // bound in SQL order before the transaction starts.
        final SupportSQLiteStatement _stmt = updateFavoriteStatement.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = isFavorite ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, poemId);
        _argIndex = 3;
        if (locale == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, locale);
        }
        db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of changed rows, which can exceed 1 if several
          // rows share poemId and locale.
          final Integer _result = _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
          // Releasing after endTransaction, in the same finally block, returns the shared
          // statement even when the update throws.
          updateFavoriteStatement.release(_stmt);
        }
      }
    });
  }

  /**
   * Has no LIMIT, but only the first row is read, so if several rows share poemId and locale just
   * one is returned. No match fails with EmptyResultSetException.
   */
  @Override
  public Single<PoemDb> getPoem(long poemId, String locale) {
    final String _sql = "SELECT * FROM Poem WHERE poemId = ? AND locale = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, poemId);
    if (locale == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, locale);
    }
    return RxRoom.createSingle(new Callable<PoemDb>() {
      @Override
      public PoemDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPoemId = CursorUtil.getColumnIndexOrThrow(_cursor, "poemId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
          final PoemDb _result;
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpPoemId;
            _tmpPoemId = _cursor.getLong(_cursorIndexOfPoemId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpLocale;
            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
            _result = new PoemDb(_tmpId,_tmpPoemId,_tmpContent,_tmpIsFavorite,_tmpLocale);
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

      // Frees the statement bound in getPoem once the callable is garbage collected, not after
      // each run.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns a row of the locale whose poemId is greater than the given one. With no ORDER BY, the
   * row chosen is whichever one SQLite produces first. If no poemId is larger, the Single fails
   * with EmptyResultSetException.
   */
  @Override
  public Single<PoemDb> getNextPoem(long poemId, String locale) {
    final String _sql = "SELECT * FROM Poem WHERE locale = ? AND poemId > ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    _statement.bindLong(2, poemId);
    return RxRoom.createSingle(new Callable<PoemDb>() {
      @Override
      public PoemDb call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPoemId = CursorUtil.getColumnIndexOrThrow(_cursor, "poemId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
          final PoemDb _result;
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpPoemId;
            _tmpPoemId = _cursor.getLong(_cursorIndexOfPoemId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpLocale;
            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
            _result = new PoemDb(_tmpId,_tmpPoemId,_tmpContent,_tmpIsFavorite,_tmpLocale);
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

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * COUNT(*) always returns one row, so a locale with no poems, or a null locale, emits 0 rather
   * than an error.
   */
  @Override
  public Single<Long> countByLocale(String locale) {
    final String _sql = "SELECT COUNT(*) FROM Poem WHERE locale = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    return RxRoom.createSingle(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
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

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs synchronously and blocks the calling thread. It counts poems of every locale, unlike
   * countByLocale.
   */
  @Override
  public long count() {
    final String _sql = "SELECT COUNT(*) FROM Poem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final long _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        // A cursor without a first row gives 0 instead of throwing.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * isFavorite = 1 matches exactly the rows written with a true flag. The result is an empty list,
   * not an error, when there are no favorites or the locale is null.
   */
  @Override
  public Single<List<PoemDb>> getFavorites(String locale) {
    final String _sql = "SELECT * FROM Poem WHERE isFavorite = 1 AND locale = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (locale == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, locale);
    }
    return RxRoom.createSingle(new Callable<List<PoemDb>>() {
      @Override
      public List<PoemDb> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPoemId = CursorUtil.getColumnIndexOrThrow(_cursor, "poemId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
          final int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
          // Each row is mapped the same way as in getAllByLocale, so both lists hold entities of
          // identical shape.
          final List<PoemDb> _result = new ArrayList<PoemDb>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PoemDb _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final long _tmpPoemId;
            _tmpPoemId = _cursor.getLong(_cursorIndexOfPoemId);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final boolean _tmpIsFavorite;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
            _tmpIsFavorite = _tmp != 0;
            final String _tmpLocale;
            _tmpLocale = _cursor.getString(_cursorIndexOfLocale);
            _item = new PoemDb(_tmpId,_tmpPoemId,_tmpContent,_tmpIsFavorite,_tmpLocale);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // Releases the locale-bound statement when the callable is collected, so resubscribing
        // reuses it until then.
        _statement.release();
      }
    });
  }
}
