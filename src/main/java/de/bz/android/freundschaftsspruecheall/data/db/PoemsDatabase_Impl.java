package de.bz.android.freundschaftsspruecheall.data.db;

import android.content.Context;

import app.data.metadata.GameStatusDao;
import app.data.metadata.GameStatusDaoImpl;
import app.data.metadata.ImprintDao;
import app.data.metadata.ImprintDaoImpl;
import app.data.metadata.MetadataDaoImpl;
import app.data.metadata.PoemDaoImpl;
import app.data.metadata.PoemsDao;
import app.data.metadata.PoemsMetadataDao;

import j.p.f;
import j.p.i_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Lazily caches one instance of each of four DAOs. From the given configuration it also supplies
 * the callbacks that create, drop and check the Poem, PoemsMetadata, GameStatus and Imprint
 * tables.
 */
public final class PoemsDatabase_Impl extends PoemsDatabase {
    /**
     * Volatile lets the unlocked first read in each accessor see a fully built instance once
     * another thread has published it.
     */
    public volatile PoemsDao poemDao;
    /**
     * Field names do not match the types they hold: gameStatusDao caches the PoemsMetadataDao,
     * imprintDao the GameStatusDao and metadataDao the ImprintDao. Each accessor below reads the
     * field of its return type, not the field of its own name.
     */
    public volatile PoemsMetadataDao gameStatusDao;
    public volatile GameStatusDao imprintDao;
    public volatile ImprintDao metadataDao;

    @Override
    public GameStatusDao gameStatusDao() {
        GameStatusDao gameStatusDao;
        if (this.imprintDao != null) {
            return this.imprintDao;
        }
        // The second null check under the lock stops two racing threads from each creating an
        // instance. All four accessors share this one lock.
        synchronized (this) {
            if (this.imprintDao == null) {
                this.imprintDao = new GameStatusDaoImpl(this);
            }
            gameStatusDao = this.imprintDao;
        }
        return gameStatusDao;
    }

    @Override
    public ImprintDao imprintDao() {
        ImprintDao imprintDao;
        if (this.metadataDao != null) {
            return this.metadataDao;
        }
        synchronized (this) {
            if (this.metadataDao == null) {
                this.metadataDao = new ImprintDaoImpl(this);
            }
            imprintDao = this.metadataDao;
        }
        return imprintDao;
    }

    @Override
    public PoemsDao poemDao() {
        PoemsDao poemsDao;
        if (this.poemDao != null) {
            return this.poemDao;
        }
        synchronized (this) {
            if (this.poemDao == null) {
                this.poemDao = new PoemDaoImpl(this);
            }
            poemsDao = this.poemDao;
        }
        return poemsDao;
    }

    @Override
    public PoemsMetadataDao metadataDao() {
        PoemsMetadataDao poemsMetadataDao;
        if (this.gameStatusDao != null) {
            return this.gameStatusDao;
        }
        synchronized (this) {
            if (this.gameStatusDao == null) {
                this.gameStatusDao = new MetadataDaoImpl(this);
            }
            poemsMetadataDao = this.gameStatusDao;
        }
        return poemsMetadataDao;
    }

    @Override
    public j.r.a.c a(j.p.a configuration) {
        i_2 _openCallback = new i_2(configuration, new i_2.a(1) {
            @Override
            public void e(j.r.a.b _db) {
            }

            @Override
            public void a(j.r.a.b _db) {
                j.r.a.g.a sqLiteDatabase = (j.r.a.g.a) _db;
                // IF NOT EXISTS lets this run against a file that already holds some of these
                // tables without raising an error.
                sqLiteDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS `Poem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `poemId` INTEGER NOT NULL, `content` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `locale` TEXT NOT NULL)");
                j.r.a.g.a supportDatabase = (j.r.a.g.a) _db;
                supportDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS `PoemsMetadata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `syncVersion` INTEGER NOT NULL, `locale` TEXT NOT NULL)");
                supportDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS `GameStatus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `favoritesCount` INTEGER NOT NULL, `sharesCount` INTEGER NOT NULL, `readsCount` INTEGER NOT NULL, `level` INTEGER NOT NULL, `shouldShowAd` INTEGER NOT NULL, `goalReads` INTEGER NOT NULL)");
                supportDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS `Imprint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `locale` TEXT NOT NULL)");
                supportDatabase.f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id 42 with INSERT OR REPLACE keeps a single row in room_master_table.
                // The same literal is passed as the first hash string at construction below.
                supportDatabase.f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '50e183288c84d7e1799b6cd23cf868bd')");
            }

            @Override
            public void b(j.r.a.b _db) {
                j.r.a.g.a sqLiteDatabase = (j.r.a.g.a) _db;
                // IF EXISTS keeps the drops from failing when a table is missing.
                // room_master_table is not dropped here.
                sqLiteDatabase.f.execSQL("DROP TABLE IF EXISTS `Poem`");
                j.r.a.g.a supportDatabase = (j.r.a.g.a) _db;
                supportDatabase.f.execSQL("DROP TABLE IF EXISTS `PoemsMetadata`");
                supportDatabase.f.execSQL("DROP TABLE IF EXISTS `GameStatus`");
                supportDatabase.f.execSQL("DROP TABLE IF EXISTS `Imprint`");
                if (PoemsDatabase_Impl.this.g != null) {
                    // The size is read once, so items added to g during the loop are not visited.
                    int _size = PoemsDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PoemsDatabase_Impl.this.g.get(_i).b();
                    }
                }
            }

            @Override
            public void c(j.r.a.b _db) {
                if (PoemsDatabase_Impl.this.g != null) {
                    int _size = PoemsDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PoemsDatabase_Impl.this.g.get(_i).a();
                    }
                }
            }

            @Override
            public void d(j.r.a.b _db) {
                PoemsDatabase_Impl.this.a_4 = _db;
                PoemsDatabase_Impl.this.a(_db);
                if (PoemsDatabase_Impl.this.g != null) {
                    int _size = PoemsDatabase_Impl.this.g.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PoemsDatabase_Impl.this.g.get(_i).a(_db);
                    }
                }
            }

            @Override
            public void f(j.r.a.b _db) {
                j.p.q.b.a(_db);
            }

            @Override
            public i_2.b g(j.r.a.b _db) {
                HashMap<String, j.p.q.c.a> _columnsPoem = new HashMap<>(5);
                // Poem.id passes false here while the other tables' id columns pass true. This
                // matches its CREATE statement, which alone omits NOT NULL on id, so changing one
                // without the other makes the check below fail.
                _columnsPoem.put("id", new j.p.q.c.a("id", "INTEGER", false, 1, null, 1));
                _columnsPoem.put("poemId", new j.p.q.c.a("poemId", "INTEGER", true, 0, null, 1));
                _columnsPoem.put("content", new j.p.q.c.a("content", "TEXT", true, 0, null, 1));
                _columnsPoem.put("isFavorite", new j.p.q.c.a("isFavorite", "INTEGER", true, 0, null, 1));
                _columnsPoem.put("locale", new j.p.q.c.a("locale", "TEXT", true, 0, null, 1));
                HashSet<j.p.q.c.b> _foreignKeysPoem = new HashSet<>(0);
                HashSet<j.p.q.c.d> _indicesPoem = new HashSet<>(0);
                j.p.q.c _infoPoem = new j.p.q.c("Poem", _columnsPoem, _foreignKeysPoem, _indicesPoem);
                j.p.q.c _existingPoem = j.p.q.c.a(_db, "Poem");
                // Validation returns at the first table whose live shape differs from the expected
                // one, so only that table is reported and the tables after it are not checked.
                if (!_infoPoem.equals(_existingPoem)) {
                    return new i_2.b(false, "Poem(de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb).\n Expected:\n" + _infoPoem + "\n Found:\n" + _existingPoem);
                }
                HashMap<String, j.p.q.c.a> _columnsPoemsMetadata = new HashMap<>(3);
                _columnsPoemsMetadata.put("id", new j.p.q.c.a("id", "INTEGER", true, 1, null, 1));
                _columnsPoemsMetadata.put("syncVersion", new j.p.q.c.a("syncVersion", "INTEGER", true, 0, null, 1));
                _columnsPoemsMetadata.put("locale", new j.p.q.c.a("locale", "TEXT", true, 0, null, 1));
                HashSet<j.p.q.c.b> _foreignKeysPoemsMetadata = new HashSet<>(0);
                HashSet<j.p.q.c.d> _indicesPoemsMetadata = new HashSet<>(0);
                j.p.q.c _infoPoemsMetadata = new j.p.q.c("PoemsMetadata", _columnsPoemsMetadata, _foreignKeysPoemsMetadata, _indicesPoemsMetadata);
                j.p.q.c _existingPoemsMetadata = j.p.q.c.a(_db, "PoemsMetadata");
                if (!_infoPoemsMetadata.equals(_existingPoemsMetadata)) {
                    return new i_2.b(false, "PoemsMetadata(de.bz.android.freundschaftsspruecheall.data.db.entity.MetadataDb).\n Expected:\n" + _infoPoemsMetadata + "\n Found:\n" + _existingPoemsMetadata);
                }
                HashMap<String, j.p.q.c.a> _columnsGameStatus = new HashMap<>(7);
                _columnsGameStatus.put("id", new j.p.q.c.a("id", "INTEGER", true, 1, null, 1));
                _columnsGameStatus.put("favoritesCount", new j.p.q.c.a("favoritesCount", "INTEGER", true, 0, null, 1));
                _columnsGameStatus.put("sharesCount", new j.p.q.c.a("sharesCount", "INTEGER", true, 0, null, 1));
                _columnsGameStatus.put("readsCount", new j.p.q.c.a("readsCount", "INTEGER", true, 0, null, 1));
                _columnsGameStatus.put("level", new j.p.q.c.a("level", "INTEGER", true, 0, null, 1));
                _columnsGameStatus.put("shouldShowAd", new j.p.q.c.a("shouldShowAd", "INTEGER", true, 0, null, 1));
                _columnsGameStatus.put("goalReads", new j.p.q.c.a("goalReads", "INTEGER", true, 0, null, 1));
                HashSet<j.p.q.c.b> _foreignKeysGameStatus = new HashSet<>(0);
                HashSet<j.p.q.c.d> _indicesGameStatus = new HashSet<>(0);
                j.p.q.c _infoGameStatus = new j.p.q.c("GameStatus", _columnsGameStatus, _foreignKeysGameStatus, _indicesGameStatus);
                j.p.q.c _existingGameStatus = j.p.q.c.a(_db, "GameStatus");
                if (!_infoGameStatus.equals(_existingGameStatus)) {
                    return new i_2.b(false, "GameStatus(de.bz.android.freundschaftsspruecheall.data.db.entity.GameStatusDb).\n Expected:\n" + _infoGameStatus + "\n Found:\n" + _existingGameStatus);
                }
                HashMap<String, j.p.q.c.a> _columnsImprint = new HashMap<>(3);
                _columnsImprint.put("id", new j.p.q.c.a("id", "INTEGER", true, 1, null, 1));
                _columnsImprint.put("content", new j.p.q.c.a("content", "TEXT", true, 0, null, 1));
                _columnsImprint.put("locale", new j.p.q.c.a("locale", "TEXT", true, 0, null, 1));
                HashSet<j.p.q.c.b> _foreignKeysImprint = new HashSet<>(0);
                HashSet<j.p.q.c.d> _indicesImprint = new HashSet<>(0);
                j.p.q.c _infoImprint = new j.p.q.c("Imprint", _columnsImprint, _foreignKeysImprint, _indicesImprint);
                j.p.q.c _existingImprint = j.p.q.c.a(_db, "Imprint");
                if (!_infoImprint.equals(_existingImprint)) {
                    return new i_2.b(false, "Imprint(de.bz.android.freundschaftsspruecheall.data.db.entity.ImprintDb).\n Expected:\n" + _infoImprint + "\n Found:\n" + _existingImprint);
                }
                // This is reached only when all four tables match.
                return new i_2.b(true, null);
            }
        }, "50e183288c84d7e1799b6cd23cf868bd", "d86b01a855d93600edfccbfe8458b030");
        Context context = configuration.b;
        String name = configuration.c;
        // Only the context is checked; name is passed on as is, even when null.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        j.r.a.c.b _config = new j.r.a.c.b(context, name, _openCallback);
        return configuration.a.a(_config);
    }

    @Override
    public f d() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These four names are the tables created in a and dropped in b above. A table added in
        // one place belongs in all of them and in the checks in g.
        return new f(this, _shadowTablesMap, _viewTables, "Poem", "PoemsMetadata", "GameStatus", "Imprint");
    }
}
