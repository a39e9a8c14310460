package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import app.core.model.Maybe;
import app.core.repository.FavoritesRepository;
import app.core.repository.HistoryRepository;
import app.core.repository.ImprintRepository;
import app.core.repository.MetadataRepository;
import app.core.repository.NotificationRepository;
import app.core.repository.PoemListRepository;
import app.core.repository.PoemsRepository;
import app.core.repository.SearchRepository;
import app.core.repository.ShareRepository;
import app.core.repository.SyncRepository;
import app.core.repository.ThemeRepository;
import app.data.metadata.GameStatusDao;
import app.data.metadata.ImprintDao;
import app.data.metadata.PoemsDao;
import app.data.metadata.PoemsMetadataDao;
import app.di2.UseCaseFactory;
import app.di.database.DatabaseModule;
import app.di.database.FirebaseModule;
import app.di.database.PoemsDatabaseFactory;
import app.di.database.RepositoryModule;
import app.iap.purchase.PurchaseManager;
import app.poems.shared.common.base.BaseApplication;
import app.scheduling.SyncScheduler;
import app.usecase.gamification.IncreaseReadsCountUseCase;
import app.usecase.sync.MetadataUseCase;
import app.usecase.sync.SyncPoemsUseCase;

import de.bz.android.freundschaftsspruecheall.data.db.PoemsDatabase;
import de.bz.android.freundschaftsspruecheall.domain.model.AppBuildConfig;
import de.bz.android.freundschaftsspruecheall.domain.model.LocaleConfig;

import androidx.work.WorkManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Holds the app-wide providers created once in the constructor. AppComponent and ScreenComponent
 * are inner classes and reach these providers through the enclosing instance.
 */
public final class DaggerAppComponent implements ModuleContract {
  public Provider<PoemsDatabase> poemsDatabaseProvider;

  public Provider<Context> contextProvider;

  public Provider<LocaleConfig> localeConfigProvider;

  public final AppModule appModule;

  public Provider<SharedPreferences> sharedPreferencesProvider;

  public Provider<ConnectivityManager> connectivityManagerProvider;

  public final ServicesModule androidModule;

  public final DatabaseModule repositoryModule;

  public Provider<AppBuildConfig> appBuildConfigProvider;

  public DaggerAppComponent(AppModule appModule, ServicesModule androidModule, DatabaseModule repositoryModule, Builder builder) {
      this.repositoryModule = repositoryModule;
      this.appModule = appModule;
      this.androidModule = androidModule;

    // Must be assigned first, because the database, preferences and connectivity factories below
    // take contextProvider and would be handed null if it came later.
    contextProvider = new ContextFactory(appModule);

    poemsDatabaseProvider =
        DoubleCheck.provider(
            new PoemsDatabaseFactory(repositoryModule, contextProvider));

    localeConfigProvider =
        DoubleCheck.provider(new LocaleConfigFactory(appModule));

    sharedPreferencesProvider =
        DoubleCheck.provider(new SharedPreferencesFactory(androidModule, contextProvider));

    appBuildConfigProvider =
        DoubleCheck.provider(new AppBuildConfigFactory(appModule));

    connectivityManagerProvider =
        DoubleCheck.provider(new ConnectivityManagerFactory(androidModule, contextProvider));

  }

    @Override
    public void injectMembers(BaseApplication app) {

    }

    /**
     * The builder is created with a null Builder argument, which its constructor does not read.
     */
    @Override
    public Markers.Marker newAppComponentBuilder() {
        return new AppComponentBuilder(null);
    }

    @Override
    public ActivityHost.HostListener newScreenComponentBuilder() {
        return new ScreenComponentBuilder(null);
    }

  /**
   * Returns the provider object rather than its value, so the caller decides when get() runs.
   */
  public static Provider getLocaleConfigProvider(DaggerAppComponent b) {
    return b.localeConfigProvider;
  }

/**
 * Static, taking the component as a parameter, so inner classes call it with
 * DaggerAppComponent.this. Every call asks repositoryModule again, using the database from
 * poemsDatabaseProvider.
 */
public static PoemsDao provideDao(DaggerAppComponent builder) {
    PoemsDao instance =
        builder.repositoryModule.providePoemsDao(
            builder.poemsDatabaseProvider.get());
    Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * Nothing is stored: every call reruns the whole chain, including provideSettings. For example,
   * provideFavoriteRepository reaches this twice, once directly and once through
   * provideDatabaseHelper.
   */
  public static SearchRepository provideStringsRepository(
      DaggerAppComponent builder) {
    LocaleConfig localeConfig = builder.localeConfigProvider.get();
    ShareRepository settings = builder.provideSettings();
    // The context comes straight from appModule, not through contextProvider.
    String[] supportedLocales =
        builder.appModule.getSupportedLocales(ContextFactory.provideContext(builder.appModule));
    Preconditions.checkNotNull(
        supportedLocales,
        "Cannot return null from a non-@Nullable @Provides method");
    SearchRepository instance =
        builder.appModule.createLocaleRepository(
            localeConfig,
            settings,
            supportedLocales);
    Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  public static ImprintDao provideDatabaseGateway(
      DaggerAppComponent builder) {
    ImprintDao instance =
        builder.repositoryModule.provideImprintDao(
            builder.poemsDatabaseProvider.get());
    Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  public static PoemsMetadataDao providePoemRepository(
      DaggerAppComponent builder) {
    PoemsMetadataDao instance =
        builder.repositoryModule.provideMetadataDao(
            builder.poemsDatabaseProvider.get());
    Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * Every call goes back to appModule.createCacheRepository, with the preferences taken from
   * sharedPreferencesProvider.
   */
  public final ShareRepository provideSettings() {
    ShareRepository instance =
        appModule.createCacheRepository(sharedPreferencesProvider.get());
    Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * The value comes from androidModule.provideWorkManager with the application context. Here only
   * provideAppDependencies uses it, passing it to createSyncScheduler.
   */
  public final WorkManager provideAuthClient() {
    WorkManager instance =
        androidModule.provideWorkManager(ContextFactory.provideContext(appModule));
    Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  public final class AppComponentBuilder implements Markers.Marker {

      public ActivityModule activityModule;

      public AppComponentBuilder(Builder builder) {
      }

      @Override
      public Markers.Marker activityModule(ActivityModule activityModule) {
          this.activityModule = Preconditions.checkNotNull(activityModule);
          return this;
      }

      @Override
      public Markers build() {
          Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
          return new AppComponent(activityModule, new FirebaseModule(), new RepositoryModule(), new UseCaseFactory(), null);
      }
  }

  /**
   * Inner class with no cached results: each method builds its value on call, reading the outer
   * component's providers and repositoryModule.
   */
  public final class AppComponent implements Markers {

      public final ActivityModule dataModule;

      public final UseCaseFactory bindingModule;

      public final RepositoryModule presenterModule;

      public final FirebaseModule dataSourceModule;

      public AppComponent(ActivityModule dataModule, FirebaseModule dataSourceModule, RepositoryModule presenterModule, UseCaseFactory bindingModule, Builder builder) {
          this.presenterModule = presenterModule;
          this.dataModule = dataModule;
          this.bindingModule = bindingModule;
          this.dataSourceModule = dataSourceModule;
      }

      public DaggerAppComponent getAppComponent() {
          return DaggerAppComponent.this;
      }


      /**
       * Used by provideFavoriteRepository, provideScreenPresenter and provideCacheHelper, and each
       * of those reruns it.
       */
      public final ThemeRepository provideConnectivityChecker() {
          ThemeRepository instance = presenterModule.provideDeviceRepository(connectivityManagerProvider.get());
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      /**
       * Reads appBuildConfigProvider from the outer component.
       */
      public final FirebaseDatabase provideBuildConfigGateway() {
          FirebaseDatabase instance = dataSourceModule.provideFirebaseDatabase(appBuildConfigProvider.get());
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      /**
       * Five arguments go in this order: the x0.a result, the g_2 value, the PoemsRepository, the
       * ThemeRepository and the SearchRepository.
       */
      @Override
      public final PoemListRepository provideFavoriteRepository() {
          PoemListRepository instance =
                  presenterModule.provideFavoriteRepository(dataSourceModule.provideFirebaseAuth(),
                  provideBuildConfigGateway(), provideDatabaseHelper(), provideConnectivityChecker(),
                  provideStringsRepository(DaggerAppComponent.this));
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      /**
       * Takes two inputs, a GameStatusDao on the shared database and dataModule's enabled flag.
       * Each passes x0.b before it is handed on.
       */
      public final FavoritesRepository provideRepository() {
          GameStatusDao gameStatusDao =
                  repositoryModule.provideGameStatusDao(poemsDatabaseProvider.get());
          Preconditions.checkNotNull(
                  gameStatusDao,
                  "Cannot return null from a non-@Nullable @Provides method");
          // The flag comes from dataModule.createEnabledFlag, not from FeatureFlags.enabled.
          Maybe<Boolean> enabledFlag = dataModule.createEnabledFlag();
          Preconditions.checkNotNull(
                  enabledFlag,
                  "Cannot return null from a non-@Nullable @Provides method");
          FavoritesRepository instance =
                  presenterModule.provideGamificationRepository(gameStatusDao, enabledFlag);
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      /**
       * provideConnectivityChecker runs twice here, once directly and once inside
       * provideCacheHelper.
       */
      public final HistoryRepository provideScreenPresenter() {
          HistoryRepository instance =
                  presenterModule.provideIapRepository(
                          provideConnectivityChecker(),
                          provideCacheHelper(),
                          provideBuildConfigGateway(),
                          dataSourceModule.provideFirebaseAuth()
                  );
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      public final NotificationRepository provideCacheHelper() {
          NotificationRepository instance =
                  presenterModule.provideLoginRepository(
                          dataSourceModule.provideFirebaseAuth(),
                          provideConnectivityChecker());
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      /**
       * Chain: GameStatusDao and the flag build a FavoritesRepository, which builds the use case.
       */
      @Override
      public final IncreaseReadsCountUseCase provideViewModel() {
          IncreaseReadsCountUseCase instance =
                  bindingModule.provideIncreaseReadsCountUseCase(provideRepository());
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }


      /**
       * Both the DAO and the SearchRepository come from outer static helpers that are given
       * DaggerAppComponent.this explicitly.
       */
      public final PoemsRepository provideDatabaseHelper() {
          PoemsRepository instance =
                  presenterModule.provideDbPoemsRepository(DaggerAppComponent.provideDao(DaggerAppComponent.this), provideStringsRepository(DaggerAppComponent.this));
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      public final MetadataRepository provideLocaleHelper() {
          MetadataRepository instance =
                  presenterModule.provideDbMetadataRepository(DaggerAppComponent.providePoemRepository(DaggerAppComponent.this), provideStringsRepository(DaggerAppComponent.this));
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      /**
       * Inputs are built in this order: scheduler, metadata use case, build config, history
       * repository. Each call constructs a new PurchaseManager. Because new never yields null, the
       * result skips x0.b.
       */
      @Override
      public final PurchaseManager provideAppDependencies() {
          Context context = ContextFactory.provideContext(appModule);
          SyncScheduler syncScheduler = appModule.createSyncScheduler(provideAuthClient());
          Preconditions.checkNotNull(
                  syncScheduler,
                  "Cannot return null from a non-@Nullable @Provides method");
          MetadataUseCase metadataUseCase = bindingModule.provideMetadataUseCase(provideLocaleHelper());
          Preconditions.checkNotNull(
                  metadataUseCase,
                  "Cannot return null from a non-@Nullable @Provides method");
          AppBuildConfig appBuildConfig = appBuildConfigProvider.get();
          HistoryRepository historyRepository = provideScreenPresenter();

          // Init purchases
          return new PurchaseManager(
                  context, syncScheduler,
                  metadataUseCase, appBuildConfig,
                  historyRepository
          );
      }

      /**
       * Takes the same inputs as provideDatabaseHelper but goes through
       * provideDbFavoriteRepository.
       */
      @Override
      public final PoemListRepository provideSettingsService() {
          PoemListRepository instance =
                  presenterModule.provideDbFavoriteRepository(DaggerAppComponent.provideDao(DaggerAppComponent.this), provideStringsRepository(DaggerAppComponent.this));
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      /**
       * Uses the ImprintDao helper, and the SearchRepository is rebuilt on each call.
       */
      @Override
      public final ImprintRepository provideDataSource() {
          ImprintRepository instance =
                  presenterModule.provideDbImprintRepository(DaggerAppComponent.provideDatabaseGateway(DaggerAppComponent.this), provideStringsRepository(DaggerAppComponent.this));
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

  }

  public final class ScreenComponentBuilder implements ActivityHost.HostListener {

      private FirebaseModule firebaseModule;

      private RepositoryModule repositoryModule;

      private UseCaseFactory useCaseFactory;

      public ScreenComponentBuilder(Builder builder) {
      }

      @Override
      public ActivityHost.HostListener screenModule(FirebaseModule firebaseModule) {
          this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
          return this;
      }

      @Override
      public ActivityHost.HostListener databaseModule(RepositoryModule repositoryModule) {
          this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
          return this;
      }

      @Override
      public ActivityHost.HostListener useCaseFactory(UseCaseFactory useCaseFactory) {
          this.useCaseFactory = Preconditions.checkNotNull(useCaseFactory);
          return this;
      }

      @Override
      public ActivityHost build() {
          return new ScreenComponent(firebaseModule, repositoryModule, useCaseFactory, null);
      }
  }

  /**
   * Keeps its own copies of provideBuildConfigGateway and provideConnectivityChecker built on its
   * own modules. A change to AppComponent's versions does not reach these.
   */
  public static final class Builder {
  }

  public final class ScreenComponent implements ActivityHost {

      public final RepositoryModule screenModule;

      public final FirebaseModule networkModule;

      public final UseCaseFactory settingsModule;

      public ScreenComponent(FirebaseModule networkModule, RepositoryModule screenModule, UseCaseFactory settingsModule, Builder builder) {
          this.screenModule = screenModule;
          this.networkModule = networkModule;
          this.settingsModule = settingsModule;
      }


      @Override
      public final PoemsRepository providePresenter() {
          PoemsRepository instance =
                  screenModule.provideDbPoemsRepository(DaggerAppComponent.provideDao(DaggerAppComponent.this), DaggerAppComponent.provideStringsRepository(DaggerAppComponent.this));
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      /**
       * The same sync graph as the splash screen, built from this component's own modules.
       */
      @Override
      public final SyncPoemsUseCase provideSyncUseCase() {
          ThemeRepository device = provideConnectivityChecker();
          FirebaseDatabase firebaseDatabase = provideBuildConfigGateway();
          SearchRepository locale = provideStringsRepository(DaggerAppComponent.this);
          FirebaseAuth auth = networkModule.provideFirebaseAuth();
          SyncRepository syncRepository = screenModule.provideSyncRepository(
                  ContextFactory.provideContext(appModule),
                  screenModule.provideFirebasePoemsRepository(device, firebaseDatabase, locale),
                  providePresenter(),
                  screenModule.provideFirebaseMetadataRepository(firebaseDatabase, device, locale),
                  screenModule.provideDbMetadataRepository(providePoemRepository(DaggerAppComponent.this), locale),
                  screenModule.provideFavoriteRepository(auth, firebaseDatabase, providePresenter(), device, locale),
                  screenModule.provideFirebaseImprintRepository(device, locale, firebaseDatabase),
                  screenModule.provideDbImprintRepository(provideDatabaseGateway(DaggerAppComponent.this), locale),
                  device,
                  screenModule.provideIapRepository(device, screenModule.provideLoginRepository(auth, device), firebaseDatabase, auth));
          return Preconditions.checkNotNull(settingsModule.provideSyncUseCase(syncRepository),
                  "Cannot return null from a non-@Nullable @Provides method");
      }

      public final FirebaseDatabase provideBuildConfigGateway() {
          FirebaseDatabase instance = networkModule.provideFirebaseDatabase(appBuildConfigProvider.get());
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      public final ThemeRepository provideConnectivityChecker() {
          ThemeRepository instance = screenModule.provideDeviceRepository(connectivityManagerProvider.get());
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

  }
}
