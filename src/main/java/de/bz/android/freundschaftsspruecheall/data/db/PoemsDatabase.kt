/*
 * Declares the Room database over the four entity tables, exposes one DAO per table and seeds it
 * from the bundled initial_data.json asset. getInstance builds the database and stores it in
 * instance; populateInitialData is then called on that database. Seeding runs count queries and
 * blocks on every insert, so it belongs on a background thread.
 */
package de.bz.android.freundschaftsspruecheall.data.db

import android.annotation.SuppressLint
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.metadata.GameStatusDao
import app.data.metadata.ImprintDao
import app.data.metadata.PoemsDao
import app.data.metadata.PoemsMetadataDao
import com.google.gson.Gson
import de.bz.android.freundschaftsspruecheall.data.db.entity.GameStatusDb
import de.bz.android.freundschaftsspruecheall.data.db.entity.ImprintDb
import de.bz.android.freundschaftsspruecheall.data.db.entity.MetadataDb
import de.bz.android.freundschaftsspruecheall.data.db.entity.PoemDb
import de.bz.android.freundschaftsspruecheall.data.model.InitialData

@Database(
    entities = [PoemDb::class, ImprintDb::class, MetadataDb::class, GameStatusDb::class],
    version = 1, exportSchema = false
)
abstract class PoemsDatabase : RoomDatabase() {
    abstract fun poemDao(): PoemsDao
    abstract fun imprintDao(): ImprintDao
    abstract fun metadataDao(): PoemsMetadataDao
    abstract fun gameStatusDao(): GameStatusDao

    // Seeds every empty table from the bundled asset.
    @SuppressLint("CheckResult")
    fun populateInitialData(context: Context) {
        // The asset is read only when at least one of the three tables is empty; the GameStatus
        // table is neither checked nor seeded here.
        if (poemDao().count() == 0L
            || imprintDao().count() == 0L
            || metadataDao().countMetadata() == 0L
        ) {
            // Read JSON from assets
            val initialDataStream = context.assets.open("initial_data.json")
            // use closes the stream even if reading fails; the whole file is read into memory and
            // decoded as UTF-8.
            val json = String(initialDataStream.use { it.readBytes() }, Charsets.UTF_8)
            val initialData = Gson().fromJson(json, InitialData::class.java)
            // Each table is checked again so rows are never added to a table that already has
            // data; for example, with poems present but Imprint empty, only the imprint is seeded.
            if (poemDao().count() == 0L) {
                val poemRows = ArrayList<PoemDb>()

                // Every entry under every locale becomes one row, so 2 locales with 3 entries each
                // give 6 rows, all not favorite, with a null id for Room to generate.
                initialData.poems.forEach { (locale, poems) ->
                    poems.forEach { (id, text) ->
                        poemRows.add(PoemDb(poemId = id, content = text, isFavorite = false, locale = locale))
                    }
                }
                // All poems go in one batch insert; blockingGet waits for it and rethrows any
                // error it reports.
                poemDao().insertAll(poemRows).blockingGet()
            }
            if (imprintDao().count() == 0L) {
                // Imprint and metadata rows are inserted one per locale, each waiting for its own
                // insert before the next.
                initialData.imprint.forEach { (locale, imprint) ->
                    imprintDao().insert(
                        ImprintDb(
                            id = imprint.id,
                            content = imprint.content,
                            locale = locale
                        )
                    ).blockingGet()
                }
            }
            if (metadataDao().countMetadata() == 0L) {
                initialData.metadata.forEach { (locale, data) ->
                    metadataDao().insertMetadata(
                        MetadataDb(
                            id = data.id,
                            syncVersion = data.syncVersion,
                            locale = locale
                        )
                    ).blockingGet()
                }
            }
        }
    }

    companion object {
        /**
         * Set only by getInstance; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: PoemsDatabase
            private set

        /**
         * Each call builds a new database object and replaces instance, so callers share one
         * object only if it is called once.
         */
        fun getInstance(applicationContext: Context): PoemsDatabase {
            instance = Room.databaseBuilder(
                applicationContext,
                PoemsDatabase::class.java,
                "PoemsDatabase.db"
            ).build()
            return instance
        }
    }
}
