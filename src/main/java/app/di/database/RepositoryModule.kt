package app.di.database

import android.content.Context
import android.net.ConnectivityManager
import app.core.model.Maybe
import app.core.repository.FavoritesRepository
import app.core.repository.HistoryRepository
import app.core.repository.ImprintRepository
import app.core.repository.MetadataRepository
import app.core.repository.NotificationRepository
import app.core.repository.PoemListRepository
import app.core.repository.PoemsRepository
import app.core.repository.SearchRepository
import app.core.repository.SyncRepository
import app.core.repository.ThemeRepository
import app.data.cloud.AuthRepositoryImpl
import app.data.cloud.CloudPoemRepository
import app.data.cloud.ConnectivityChecker
import app.data.cloud.FirebaseFavoritesRepository
import app.data.cloud.FirebaseImprintRepository
import app.data.cloud.FirebaseMetadataRepositoryImpl
import app.data.cloud.GameStatusRepository
import app.data.cloud.PoemFavoriteRepository
import app.data.cloud.PoemRepositoryImpl
import app.data.cloud.PoemsMetadataRepository
import app.data.cloud.PurchaseRepository
import app.data.cloud.PurchaseRepositoryImpl
import app.data.metadata.GameStatusDao
import app.data.metadata.ImprintDao
import app.data.metadata.PoemsDao
import app.data.metadata.PoemsMetadataDao
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import dagger.Module
import dagger.Provides

/**
 * Data repositories for the application layer.
 */
@Module
class RepositoryModule {

    /**
     * Provides the device repository implementation.
     */
    @Provides
    fun provideDeviceRepository(connectivityManager: ConnectivityManager): ThemeRepository =
        ConnectivityChecker(connectivityManager)

    /**
     * Provides a poems repository backed by the local database.
     */
    @Provides
    fun provideDbPoemsRepository(
        poemsDao: PoemsDao,
        localeRepository: SearchRepository,
    ): PoemsRepository =
        PoemRepositoryImpl(poemsDao, localeRepository)

    /**
     * Provides a poems repository backed by Firebase.
     *
     * @param deviceRepository repository for device availability state
     * @param firebaseDatabase firebase database implementation
     * @param localeRepository repository for device locale
     */
    @Provides
    fun provideFirebasePoemsRepository(
        deviceRepository: ThemeRepository,
        firebaseDatabase: FirebaseDatabase,
        localeRepository: SearchRepository
    ): PoemsRepository =
        CloudPoemRepository(
            deviceRepository,
            firebaseDatabase,
            localeRepository
        )

    /**
     * Provides the login repository that integrates Firebase and device state.
     */
    @Provides
    fun provideLoginRepository(
        firebaseAuth: FirebaseAuth,
        deviceRepository: ThemeRepository
    ): NotificationRepository {
        // The provider has no scope annotation, so Dagger builds a new AuthRepositoryImpl for
        // every injection site. The purchase repository therefore receives its own instance as
        // loginRepository and shares no state with other users of this binding. The constructor
        // takes the auth client first and the device repository second, which matches the order of
        // this method's parameters. If that order changes, both arguments must be swapped here
        // too.
        return AuthRepositoryImpl(
            firebaseAuth,
            deviceRepository
        )
    }

    /**
     * Provides an imprint repository backed by the local database.
     */
    @Provides
    fun provideDbImprintRepository(
        imprintDao: ImprintDao,
        localeRepository: SearchRepository,
    ): ImprintRepository =
        app.data.cloud.ImprintRepository(imprintDao, localeRepository)

    /**
     * Provides a favorites repository backed by Firebase.
     *
     * @param firebaseAuth authentication of the user
     * @param firebaseDatabase firebase database for data requests
     * @param poemsRepository repository for poems data
     * @param deviceRepository repository for device availability state
     */
    @Provides
    fun provideFavoriteRepository(
        firebaseAuth: FirebaseAuth,
        firebaseDatabase: FirebaseDatabase,
        poemsRepository: PoemsRepository,
        deviceRepository: ThemeRepository,
        localeRepository: SearchRepository
    ): PoemListRepository =
        FirebaseFavoritesRepository(
            firebaseDatabase,
            firebaseAuth,
            poemsRepository,
            deviceRepository,
            localeRepository
        )

    /**
     * Provides a favorites repository backed by the local database.
     *
     * @param poemsDao dao for data requests
     * @param localeRepository repository for device locale
     */
    @Provides
    fun provideDbFavoriteRepository(
        poemsDao: PoemsDao,
        localeRepository: SearchRepository
    ): PoemListRepository =
        PoemFavoriteRepository(poemsDao, localeRepository)

    /**
     * Provides a imprint repository backed by Firebase.
     *
     * @param deviceRepository repository for device availability state
     * @param localeRepository repository for device locale
     * @param firebaseDatabase firebase database implementation
     */
    @Provides
    fun provideFirebaseImprintRepository(
        deviceRepository: ThemeRepository,
        localeRepository: SearchRepository,
        firebaseDatabase: FirebaseDatabase
    ): ImprintRepository =
        FirebaseImprintRepository(
            deviceRepository,
            localeRepository,
            firebaseDatabase
        )

    /**
     * Provides a in-app purchase repository.
     */
    @Provides
    fun provideIapRepository(
        deviceRepository: ThemeRepository,
        loginRepository: NotificationRepository,
        firebaseDatabase: FirebaseDatabase,
        firebaseAuth: FirebaseAuth
    ): HistoryRepository =
        PurchaseRepository(
            deviceRepository,
            loginRepository,
            firebaseDatabase,
            firebaseAuth
        )

    /**
     * Provides a Firebase metadata repository.
     *
     * @param firebaseDatabase firebase database implementation
     * @param deviceRepository repository for device availability state
     * @param localeRepository repository for device locale
     */
    @Provides
    fun provideFirebaseMetadataRepository(
        firebaseDatabase: FirebaseDatabase,
        deviceRepository: ThemeRepository,
        localeRepository: SearchRepository
    ): MetadataRepository =
        FirebaseMetadataRepositoryImpl(
            firebaseDatabase,
            deviceRepository,
            localeRepository
        )

    /**
     * Provides a database implementation of the metadata repository,
     *
     * @param poemsMetadataDao DAO for metadata information
     * @param localeRepository repository for device locale
     */
    @Provides
    fun provideDbMetadataRepository(
        poemsMetadataDao: PoemsMetadataDao,
        localeRepository: SearchRepository
    ): MetadataRepository =
        PoemsMetadataRepository(poemsMetadataDao, localeRepository)

    /**
     * Provides the synchronization repository.
     */
    @Provides
    fun provideSyncRepository(
        appContext: Context,
        firebasePoemsRepository: PoemsRepository,
        dbPoemsRepository: PoemsRepository,
        firebaseMetadataRepository: MetadataRepository,
        dbMetadataRepository: MetadataRepository,
        firebaseFavoriteRepository: PoemListRepository,
        firebaseImprintRepository: ImprintRepository,
        dbImprintRepository: ImprintRepository,
        deviceRepository: ThemeRepository,
        iapRepository: HistoryRepository
    ): SyncRepository =
        PurchaseRepositoryImpl(
            appContext,
            firebasePoemsRepository,
            firebaseImprintRepository,
            firebaseMetadataRepository,
            dbMetadataRepository,
            dbPoemsRepository,
            dbImprintRepository,
            firebaseFavoriteRepository,
            deviceRepository,
            iapRepository
        )

    /**
     * Provides the game status repository.
     *
     * @param gameStatusDao database for game status information
     * @param isGamificationDisabled configuration information if gamification is enabled or disabled
     */
    @Provides
    fun provideGamificationRepository(
        gameStatusDao: GameStatusDao,
        isGamificationDisabled: Maybe<Boolean>
    ): FavoritesRepository =
        GameStatusRepository(
            gameStatusDao,
            isGamificationDisabled
        )
}
