package app.di.database

import android.content.Context
import app.data.metadata.GameStatusDao
import app.data.metadata.ImprintDao
import app.data.metadata.PoemsDao
import app.data.metadata.PoemsMetadataDao
import dagger.Module
import dagger.Provides
import de.bz.android.freundschaftsspruecheall.data.db.PoemsDatabase

/**
 * Provides database access objects.
 */
@Module
class DatabaseModule {
    /**
     * Provides the room database.
     *
     * @param context the application context of the app
     * @return the poems room database
     */
    @Provides
    fun providePoemsDatabase(context: Context): PoemsDatabase = PoemsDatabase.getInstance(context)

    /**
     * Provides the imprint DAO
     *
     * @param poemsDatabase the app database
     * @return the dao for the imprint
     */
    @Provides
    fun provideImprintDao(poemsDatabase: PoemsDatabase): ImprintDao = poemsDatabase.imprintDao()

    /**
     * Provides the poems DAO
     *
     * @param poemsDatabase the app database
     * @return the dao for the poems
     */
    @Provides
    fun providePoemsDao(poemsDatabase: PoemsDatabase): PoemsDao = poemsDatabase.poemDao()

    /**
     * Provides the metadata DAO
     *
     * @param poemsDatabase the app database
     * @return the dao for the metadata
     */
    @Provides
    fun provideMetadataDao(poemsDatabase: PoemsDatabase): PoemsMetadataDao = poemsDatabase.metadataDao()

    /**
     * Provides the game status DAO
     *
     * @param poemsDatabase the app database
     * @return the dao for the game status
     */
    @Provides
    fun provideGameStatusDao(poemsDatabase: PoemsDatabase): GameStatusDao = poemsDatabase.gameStatusDao()
}
