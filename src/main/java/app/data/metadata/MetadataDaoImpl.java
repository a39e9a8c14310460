/*
 * Reads and writes rows of the PoemsMetadata table through Room. The constructor builds one insert
 * statement and one update statement, each binding a MetadataDb's id, syncVersion and locale.
 * insertMetadata and updateMetadata run those statements inside a transaction, wrapped in an
 * RxJava Single that does nothing until it is subscribed. findByLocale returns a Maybe that maps
 * the first matching row. countMetadata queries synchronously on the calling thread.
 */
package app.data.metadata;

import android.database.Cursor;

import de.bz.android.freundschaftsspruecheall.data.db.entity.MetadataDb;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import io.reactivex.Maybe;
import io.reactivex.Single;

public final class MetadataDaoImpl implements PoemsMetadataDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<MetadataDb> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<MetadataDb> updateAdapter;

    public MetadataDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<MetadataDb>(database) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a MetadataDb with id 0 is written
                // without an explicit id. OR REPLACE lets a row with a conflicting key overwrite
                // the existing one instead of failing.
                return "INSERT OR REPLACE INTO `PoemsMetadata` (`id`,`syncVersion`,`locale`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MetadataDb value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getSyncVersion());
                if (value.getLocale() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLocale());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<MetadataDb>(database) {
            @Override
            public String createQuery() {
                // The WHERE id and the SET id come from the same getId() value, so an update never
                // moves a row to a new id.
                return "UPDATE OR REPLACE `PoemsMetadata` SET `id` = ?,`syncVersion` = ?,`locale` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MetadataDb value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getSyncVersion());
                if (value.getLocale() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getLocale());
                }
                // Parameter 4 is the id in the WHERE clause and must match the id bound at
                // position 1.
                stmt.bindLong(4, value.getId());
            }
        };
    }

    /**
     * Emits the row id returned by insertAndReturnId. An exception thrown inside the transaction
     * reaches the subscriber through onError.
     */
    public Single<Long> insertMetadata(final MetadataDb metadata) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // The order matters. beginTransaction() runs before the write, and
                // setTransactionSuccessful() runs only if the write returned without throwing.
                // endTransaction() always runs in finally, even when the write throws.
                database.beginTransaction();
                try {
                    long rowId = insertionAdapter.insertAndReturnId(metadata);
                    database.setTransactionSuccessful();
                    return rowId;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * Emits the number of rows the update changed. The count is 0 when no row has the entity's id.
     */
    public Single<Integer> updateMetadata(final MetadataDb metadata) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                database.beginTransaction();
                try {
                    int result = updateAdapter.handle(metadata);
                    database.setTransactionSuccessful();
                    return result;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    /**
     * The locale is bound now, but the query runs only on subscription. A found row is emitted as
     * a success; when no row matches, the callable returns null and the Maybe completes empty. A
     * null locale is bound as NULL, and because locale = NULL is never true in SQL, that call
     * always completes empty.
     */
    public Maybe<MetadataDb> findByLocale(String locale) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PoemsMetadata WHERE locale = ?", 1);
        if (locale == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, locale);
        }
        Callable<MetadataDb> query = new Callable<MetadataDb>() {
            @Override
            public MetadataDb call() throws Exception {
                MetadataDb _result;
                // Only the cursor is closed here. The statement stays acquired so later
                // subscriptions can reuse it, and finalize releases it.
                Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfSyncVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "syncVersion");
                    int _cursorIndexOfLocale = CursorUtil.getColumnIndexOrThrow(_cursor, "locale");
                    // Only the first row is read; any further rows with the same locale are
                    // ignored.
                    if (_cursor.moveToFirst()) {
                        _result = new MetadataDb(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfSyncVersion), _cursor.getString(_cursorIndexOfLocale));
                    } else {
                        _result = null;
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
        };
        // Wrap the query in a Maybe.
        return Maybe.fromCallable(query);
    }

    /**
     * Blocks the caller. Returns 0 when the cursor has no row.
     */
    public long countMetadata() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PoemsMetadata", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            long count = 0;
            if (_cursor.moveToFirst()) {
                count = _cursor.getLong(0);
            }
            return count;
        } finally {
            _cursor.close();
            // Unlike findByLocale, this releases the statement immediately, because the statement
            // is used only once.
            _statement.release();
        }
    }
}
