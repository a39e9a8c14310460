/*
 * Sets up a SQLite database with four tables (Poem, PoemsMetadata, GameStatus and Imprint) and
 * hands out four DAO objects bound to it. Each DAO getter builds its implementation on first use
 * under the instance lock and caches it in a volatile field. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops, validates and opens the schema at version 1, and
 * passes each lifecycle event on to any callbacks in mCallbacks. The same four table names recur
 * in the create, drop, validate, invalidation and clear paths, so a schema change must update all
 * of them together.
 */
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

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Supplies PoemsDatabase's overridden DAO getters plus the open-helper, invalidation-tracker and
 * clear-all hooks.
 */
public final class PoemsDatabase_Impl extends PoemsDatabase {
    /**
     * DAO caches, null until the matching getter first runs; volatile so a DAO assigned inside the
     * lock is fully visible to threads that read it on the unsynchronized fast path.
     */
    public volatile PoemsDao poemDao;
    public volatile PoemsMetadataDao metadataDao;
    public volatile GameStatusDao gameStatusDao;
    public volatile ImprintDao imprintDao;

    @Override
    public GameStatusDao gameStatusDao() {
        GameStatusDao gameStatusDao;
        // Fast path: once a DAO is cached, later calls return it without taking the lock.
        if (this.gameStatusDao != null) {
            return this.gameStatusDao;
        }
        synchronized (this) {
            // Re-checked under the lock because two threads may both pass the first null check;
            // only the first to enter creates the DAO, and the second then finds it set.
            if (this.gameStatusDao == null) {
                this.gameStatusDao = new GameStatusDaoImpl(this);
            }
            // Read into a local while still holding the lock, so the value returned is the one
            // this block saw.
            gameStatusDao = this.gameStatusDao;
        }
        return gameStatusDao;
    }

    /**
     * Uses the same double-checked caching as gameStatusDao; ImprintDaoImpl is created only by the
     * first call that finds the field null.
     */
    @Override
    public ImprintDao imprintDao() {
        ImprintDao imprintDao;
        if (this.imprintDao != null) {
            return this.imprintDao;
        }
        synchronized (this) {
            if (this.imprintDao == null) {
                this.imprintDao = new ImprintDaoImpl(this);
            }
            imprintDao = this.imprintDao;
        }
        return imprintDao;
    }

    /**
     * Same cached, lock-guarded creation as the other getters, here for PoemDaoImpl.
     */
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

    /**
     * Same cached, lock-guarded creation as the other getters, here for MetadataDaoImpl.
     */
    @Override
    public PoemsMetadataDao metadataDao() {
        PoemsMetadataDao poemsMetadataDao;
        if (this.metadataDao != null) {
            return this.metadataDao;
        }
        synchronized (this) {
            if (this.metadataDao == null) {
                this.metadataDao = new MetadataDaoImpl(this);
            }
            poemsMetadataDao = this.metadataDao;
        }
        return poemsMetadataDao;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version this helper creates and validates
        // against.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Poem's id is the only primary key declared without NOT NULL; onValidateSchema
                // checks it with notNull false to match, while the other three tables use true.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Poem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `poemId` INTEGER NOT NULL, `content` TEXT NOT NULL, `isFavorite` INTEGER NOT NULL, `locale` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PoemsMetadata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `syncVersion` INTEGER NOT NULL, `locale` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `GameStatus` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `favoritesCount` INTEGER NOT NULL, `sharesCount` INTEGER NOT NULL, `readsCount` INTEGER NOT NULL, `level` INTEGER NOT NULL, `shouldShowAd` INTEGER NOT NULL, `goalReads` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Imprint` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `locale` TEXT NOT NULL)");
                // room_master_table holds the schema identity hash that Room compares when the
                // database is opened.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The fixed id of 42 makes INSERT OR REPLACE overwrite the same single row instead
                // of adding one each time; the hash literal is the same one passed as the identity
                // hash where the delegate is handed to RoomOpenHelper.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '50e183288c84d7e1799b6cd23cf868bd')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `Poem`");
                _db.execSQL("DROP TABLE IF EXISTS `PoemsMetadata`");
                _db.execSQL("DROP TABLE IF EXISTS `GameStatus`");
                _db.execSQL("DROP TABLE IF EXISTS `Imprint`");
                // Tables are dropped before callbacks are told of the destructive migration, so
                // callbacks see the database with those tables already gone.
                if (PoemsDatabase_Impl.this.mCallbacks != null) {
                    // The size is read once, so items added to mCallbacks during the loop are not visited.
                    int _size = PoemsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PoemsDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // Notifies each registered callback in list order after the tables have been
                // created; nothing happens if mCallbacks is null.
                if (PoemsDatabase_Impl.this.mCallbacks != null) {
                    int _size = PoemsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PoemsDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set before callbacks run, so a
                // callback that queries or observes tables during onOpen finds them ready.
                PoemsDatabase_Impl.this.mDatabase = _db;
                PoemsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (PoemsDatabase_Impl.this.mCallbacks != null) {
                    int _size = PoemsDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PoemsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Runs before any migration step to remove FTS synchronization triggers from the
                // database being migrated.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each table is checked by building the expected TableInfo from the entity
                // definition and comparing it with the schema read from the live database; the
                // first mismatch ends the check.
                HashMap<String, TableInfo.Column> _columnsPoem = new HashMap<>(5);
                // Column arguments are name, type, notNull, primary-key position (1 for the key
                // column, 0 otherwise), default value and origin; these must match the CREATE
                // statements exactly or equals fails.
                _columnsPoem.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPoem.put("poemId", new TableInfo.Column("poemId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPoem.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPoem.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPoem.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysPoem = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPoem = new HashSet<>(0);
                TableInfo _infoPoem = new TableInfo("Poem", _columnsPoem, _foreignKeysPoem, _indicesPoem);
                // TableInfo.read inspects the table as it exists on disk, so a missing column or a
                // changed type or nullability makes it differ from _infoPoem.
                TableInfo _existingPoem = TableInfo.read(_db, "Poem");
                if (!_infoPoem.equals(_existingPoem)) {
                    // The failure message names the table and entity class and prints both the
                    // expected and the found layouts, which shows which column differs.
                    return new RoomOpenHelper.ValidationResult(false, "Poem(de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb).\n Expected:\n" + _infoPoem + "\n Found:\n" + _existingPoem);
                }
                HashMap<String, TableInfo.Column> _columnsPoemsMetadata = new HashMap<>(3);
                _columnsPoemsMetadata.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPoemsMetadata.put("syncVersion", new TableInfo.Column("syncVersion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPoemsMetadata.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysPoemsMetadata = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesPoemsMetadata = new HashSet<>(0);
                TableInfo _infoPoemsMetadata = new TableInfo("PoemsMetadata", _columnsPoemsMetadata, _foreignKeysPoemsMetadata, _indicesPoemsMetadata);
                TableInfo _existingPoemsMetadata = TableInfo.read(_db, "PoemsMetadata");
                if (!_infoPoemsMetadata.equals(_existingPoemsMetadata)) {
                    return new RoomOpenHelper.ValidationResult(false, "PoemsMetadata(de.bz.android.freundschaftsspruecheall.data.db.entity.MetadataDb).\n Expected:\n" + _infoPoemsMetadata + "\n Found:\n" + _existingPoemsMetadata);
                }
                HashMap<String, TableInfo.Column> _columnsGameStatus = new HashMap<>(7);
                _columnsGameStatus.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameStatus.put("favoritesCount", new TableInfo.Column("favoritesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameStatus.put("sharesCount", new TableInfo.Column("sharesCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameStatus.put("readsCount", new TableInfo.Column("readsCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameStatus.put("level", new TableInfo.Column("level", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameStatus.put("shouldShowAd", new TableInfo.Column("shouldShowAd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsGameStatus.put("goalReads", new TableInfo.Column("goalReads", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysGameStatus = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesGameStatus = new HashSet<>(0);
                TableInfo _infoGameStatus = new TableInfo("GameStatus", _columnsGameStatus, _foreignKeysGameStatus, _indicesGameStatus);
                TableInfo _existingGameStatus = TableInfo.read(_db, "GameStatus");
                if (!_infoGameStatus.equals(_existingGameStatus)) {
                    return new RoomOpenHelper.ValidationResult(false, "GameStatus(de.bz.android.freundschaftsspruecheall.data.db.entity.GameStatusDb).\n Expected:\n" + _infoGameStatus + "\n Found:\n" + _existingGameStatus);
                }
                HashMap<String, TableInfo.Column> _columnsImprint = new HashMap<>(3);
                _columnsImprint.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImprint.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImprint.put("locale", new TableInfo.Column("locale", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> _foreignKeysImprint = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesImprint = new HashSet<>(0);
                TableInfo _infoImprint = new TableInfo("Imprint", _columnsImprint, _foreignKeysImprint, _indicesImprint);
                TableInfo _existingImprint = TableInfo.read(_db, "Imprint");
                if (!_infoImprint.equals(_existingImprint)) {
                    return new RoomOpenHelper.ValidationResult(false, "Imprint(de.bz.android.freundschaftsspruecheall.data.db.entity.ImprintDb).\n Expected:\n" + _infoImprint + "\n Found:\n" + _existingImprint);
                }
                // Reached only when all four tables matched their expected layout.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "50e183288c84d7e1799b6cd23cf868bd", "d86b01a855d93600edfccbfe8458b030");
        Context context = configuration.context;
        String name = configuration.name;
        // A context is required to build the SupportSQLiteOpenHelper configuration, so a null one
        // fails here before any database is opened.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory builds the actual open helper, with _openCallback receiving its
        // create, open and migrate events.
        SupportSQLiteOpenHelper.Configuration _config = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build();
        return configuration.sqliteOpenHelperFactory.create(_config);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty, so no shadow tables or views are registered and only the four named
        // tables are tracked for change notifications.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // These four names are the tables created in createAllTables and dropped in dropAllTables
        // above. A table added in one place belongs in all of them and in the checks in
        // onValidateSchema.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Poem", "PoemsMetadata", "GameStatus", "Imprint");
    }

    @Override
    public void clearAllTables() {
        // Deleting every table can be slow, so this refuses to run on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction; if any execSQL throws,
            // setTransactionSuccessful is skipped and endTransaction rolls the deletes back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `Poem`");
            _db.execSQL("DELETE FROM `PoemsMetadata`");
            _db.execSQL("DELETE FROM `GameStatus`");
            _db.execSQL("DELETE FROM `Imprint`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Checkpoints the write-ahead log so the deleted pages are written to the main file
            // before VACUUM; the returned cursor is closed at once since only the side effect is
            // needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction; if the caller had an outer transaction
            // open, it is still active here and VACUUM is skipped, so the file is not compacted on
            // that call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
