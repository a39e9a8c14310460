package app.data.metadata;

import android.database.Cursor;

import de.bz.android.freundschaftsspruecheall.data.db.entity.MetadataDb;

import j.b.k.v;
import j.p.b;
import j.p.c;
import j.p.h_2;
import j.p.j_2;
import j.r.a.f;

import java.util.concurrent.Callable;

import k.c.d.f.r.a.x0;

import m.b.e;
import m.b.m_2;

/**
 * Data access for the PoemsMetadata table. Insert, update and findByLocale wrap their work in a
 * Callable and touch the database only when call() runs. countMetadata queries at once on the
 * calling thread.
 */
public final class MetadataDaoImpl implements PoemsMetadataDao {
    public final h_2 database;

    public final c<MetadataDb> insertionAdapter;

    public final b<MetadataDb> updateAdapter;

    public MetadataDaoImpl(h_2 ___db) {
        this.database = ___db;
        this.insertionAdapter = new c<MetadataDb>(___db) {
            @Override
            public String c() {
                // nullif(?, 0) binds an id of 0 as NULL, so a zero id is never written as a
                // literal 0. OR REPLACE deletes a row that clashes on a uniqueness constraint and
                // inserts this one, instead of failing.
                return "INSERT OR REPLACE INTO `PoemsMetadata` (`id`,`syncVersion`,`locale`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void a(f stmt, MetadataDb value) {
                // Placeholders are numbered from 1 and follow the column order in the SQL above.
                // Reordering either side silently puts values into the wrong columns.
                stmt.a(1, value.getId());
                stmt.a(2, value.getSyncVersion());
                // A null locale is bound as SQL NULL rather than passed to the string overload.
                if (value.getLocale() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getLocale());
                }
            }
        };
        this.updateAdapter = new b<MetadataDb>(___db) {
            @Override
            public String c() {
                // The id is bound twice, as the new value and in the WHERE clause, so the row
                // keeps its key. OR REPLACE lets the update overwrite another row that would
                // otherwise break a uniqueness constraint.
                return "UPDATE OR REPLACE `PoemsMetadata` SET `id` = ?,`syncVersion` = ?,`locale` = ? WHERE `id` = ?";
            }

            @Override
            public void a(f stmt, MetadataDb value) {
                stmt.a(1, value.getId());
                stmt.a(2, value.getSyncVersion());
                if (value.getLocale() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getLocale());
                }
                // The fourth placeholder is the WHERE id and gets the same id as the first.
                stmt.a(4, value.getId());
            }
        };
    }

    public m_2<Long> insertMetadata(final MetadataDb metadata) {
        return m_2.b(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // The order matters. c() runs before the write, and k() runs only if the write
                // returned without throwing. e() always runs in finally, even when the write
                // throws.
                MetadataDaoImpl.this.database.c();
                try {
                    long rowId = MetadataDaoImpl.this.insertionAdapter.b(metadata);
                    MetadataDaoImpl.this.database.k();
                    Long valueOf = Long.valueOf(rowId);
                    return valueOf;
                } finally {
                    MetadataDaoImpl.this.database.e();
                }
            }
        });
    }

    public m_2<Integer> updateMetadata(final MetadataDb metadata) {
        return m_2.b(new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                MetadataDaoImpl.this.database.c();
                try {
                    int ___result = 0 + MetadataDaoImpl.this.updateAdapter.a(metadata);
                    MetadataDaoImpl.this.database.k();
                    Integer valueOf = Integer.valueOf(___result);
                    return valueOf;
                } finally {
                    MetadataDaoImpl.this.database.e();
                }
            }
        });
    }

    public e<MetadataDb> findByLocale(String locale) {
        // The statement is built and bound once, outside call(), so every run of the Callable
        // queries the same locale. It is released in finalize(), not after each run.
        final j_2 _statement = j_2.a("SELECT * FROM PoemsMetadata WHERE locale = ?", 1);
        // With a null locale the query becomes locale = NULL, which matches no row in SQL, so
        // call() always returns null.
        if (locale == null) {
            _statement.a(1);
        } else {
            _statement.a(1, locale);
        }
        Callable<MetadataDb> query = new Callable<MetadataDb>() {
            @Override
            public MetadataDb call() throws Exception {
                MetadataDb _result;
                Cursor _cursor = j.p.q.b.a(MetadataDaoImpl.this.database, _statement, false, null);
                try {
                    // Columns are found by name, so the column order in the table does not matter.
                    int _cursorIndexOfId = v.a(_cursor, "id");
                    int _cursorIndexOfSyncVersion = v.a(_cursor, "syncVersion");
                    int _cursorIndexOfLocale = v.a(_cursor, "locale");
                    // Only the first matching row is read, and further rows with the same locale
                    // are ignored. No match gives null.
                    if (_cursor.moveToFirst()) {
                        _result = new MetadataDb(_cursor.getLong(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfSyncVersion), _cursor.getString(_cursorIndexOfLocale));
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Closed even when reading a column throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // The shared statement is released only when the Callable itself is collected.
                _statement.b();
            }
        };
        // Wrap the query in a Maybe and pass it through the assembly hook when one is set.
        m.b.u.b.b.a(query, "callable is null");
        e<MetadataDb> maybe = new m.b.u.e.c.a<>(query);
        m.b.t.f assemblyHook = x0.n;
        return assemblyHook != null ? (e<MetadataDb>) x0.b(assemblyHook, maybe) : maybe;
    }

    public long countMetadata() {
        j_2 _statement = j_2.a("SELECT COUNT(*) FROM PoemsMetadata", 0);
        this.database.b();
        Cursor _cursor = j.p.q.b.a(this.database, _statement, false, null);
        try {
            // COUNT(*) always yields one row. The 0 default applies only if the cursor comes back
            // empty.
            long j = 0;
            if (_cursor.moveToFirst()) {
                j = _cursor.getLong(0);
            }
            return j;
        } finally {
            // The cursor and the statement are both released whether or not the read succeeds.
            _cursor.close();
            _statement.b();
        }
    }
}
