/*
 * Builds the app's object graph by hand in the shape of a Dagger component. The constructor
 * creates the outer providers once. The database, locale config, shared preferences, build config
 * and connectivity manager go through DoubleCheck, so the first get creates each one and later
 * gets reuse it. AppComponent and ScreenComponent are inner classes made by their builders. They
 * read those providers from the enclosing instance and cache nothing, so every provide call builds
 * a fresh chain of repositories over the shared singletons. Each module result passes
 * Preconditions.checkNotNull, which throws a NullPointerException instead of passing null on.
 */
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
 * Fields are public so the static helpers, which take the component as an argument, and the inner
 * components can read them directly.
 */
public final class DaggerAppComponent implements ModuleContract {
  /**
   * Shared by every DAO helper; because of DoubleCheck, all DAOs come from one PoemsDatabase.
   */
  public Provider<PoemsDatabase> poemsDatabaseProvider;

  /**
   * Not wrapped in DoubleCheck, so each get asks appModule.getApplication() again.
   */
  public Provider<Context> contextProvider;

  /**
   * Cached; getLocaleConfigProvider hands out this provider object itself.
   */
  public Provider<LocaleConfig> localeConfigProvider;

  /**
   * Used through the factories, and directly by provideSettings, provideLocaleRepository and
   * provideAppDependencies.
   */
  public final AppModule appModule;

  /**
   * Cached; provideSettings wraps its value in a new repository on each call.
   */
  public Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Cached, so every connectivity checker from either inner component wraps the same
   * ConnectivityManager.
   */
  public Provider<ConnectivityManager> connectivityManagerProvider;

  /**
   * Besides feeding the factories, it is called directly by provideWorkManager on each use.
   */
  public final ServicesModule servicesModule;

  /**
   * Turns the cached database into DAOs; the helpers ask it again on every call.
   */
  public final DatabaseModule databaseModule;

  /**
   * Cached; read by both provideFirebaseDatabase methods and by provideAppDependencies.
   */
  public Provider<AppBuildConfig> appBuildConfigProvider;

  /**
   * Stores the modules, then creates each provider once. No provider is invoked here, so nothing
   * is built until the first get.
   */
  public DaggerAppComponent(AppModule appModule, ServicesModule servicesModule, DatabaseModule databaseModule, Builder builder) {
      this.databaseModule = databaseModule;
      this.appModule = appModule;
      this.servicesModule = servicesModule;

    // Must be assigned first: the database, shared-preference and connectivity factories read this
    // field when they are constructed, and they would capture null if it were assigned later.
    contextProvider = new ContextFactory(appModule);

    // DoubleCheck creates the database on the first get and returns that same instance afterwards.
    poemsDatabaseProvider =
        DoubleCheck.provider(
            new PoemsDatabaseFactory(databaseModule, contextProvider));

    localeConfigProvider =
        DoubleCheck.provider(new LocaleConfigFactory(appModule));

    sharedPreferencesProvider =
        DoubleCheck.provider(new SharedPreferencesFactory(servicesModule, contextProvider));

    appBuildConfigProvider =
        DoubleCheck.provider(new AppBuildConfigFactory(appModule));

    connectivityManagerProvider =
        DoubleCheck.provider(new ConnectivityManagerFactory(servicesModule, contextProvider));

  }

    @Override
    public void injectMembers(BaseApplication app) {

    }

    /**
     * Returns a new builder on each call; its build requires an ActivityModule.
     */
    @Override
    public Markers.Marker newAppComponentBuilder() {
        return new AppComponentBuilder(null);
    }

    /**
     * Returns a new builder on each call; it takes the firebase, repository and use case modules
     * from the caller.
     */
    @Override
    public ActivityHost.HostListener newScreenComponentBuilder() {
        return new ScreenComponentBuilder(null);
    }

  /**
   * Returns the provider rather than a LocaleConfig, so callers get the same cached value the
   * component uses.
   */
  public static Provider getLocaleConfigProvider(DaggerAppComponent b) {
    return b.localeConfigProvider;
  }

/**
 * Static, taking the component as a parameter, so inner classes call it with
 * DaggerAppComponent.this. Every call asks databaseModule again, using the database from
 * poemsDatabaseProvider.
 */
public static PoemsDao providePoemsDao(DaggerAppComponent builder) {
    PoemsDao instance =
        builder.databaseModule.providePoemsDao(
            builder.poemsDatabaseProvider.get());
    // checkNotNull throws a NullPointerException with this message, so a null DAO fails here
    // rather than at its first use.
    Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * Nothing is stored: every call reruns the whole chain, including provideSettings. For example,
   * provideFavoriteRepository reaches this twice, once directly and once through
   * provideDbPoemsRepository.
   */
  public static SearchRepository provideLocaleRepository(
      DaggerAppComponent builder) {
    // Taken from the cached provider, so every locale repository gets the same LocaleConfig.
    LocaleConfig localeConfig = builder.localeConfigProvider.get();
    // A fresh ShareRepository on each call, built over the cached SharedPreferences.
    ShareRepository settings = builder.provideSettings();
    // The context comes from the static ContextFactory helper, not from contextProvider; both end
    // in appModule.getApplication().
    String[] supportedLocales =
        builder.appModule.getSupportedLocales(ContextFactory.provideContext(builder.appModule));
    // Checked before it is passed on, so a null array fails here instead of inside
    // createLocaleRepository.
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

  /**
   * Same shape as providePoemsDao, but returns the imprint DAO on the same cached database.
   */
  public static ImprintDao provideImprintDao(
      DaggerAppComponent builder) {
    ImprintDao instance =
        builder.databaseModule.provideImprintDao(
            builder.poemsDatabaseProvider.get());
    Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * Called by AppComponent.provideDbMetadataRepository and by ScreenComponent.provideSyncUseCase.
   */
  public static PoemsMetadataDao provideMetadataDao(
      DaggerAppComponent builder) {
    PoemsMetadataDao instance =
        builder.databaseModule.provideMetadataDao(
            builder.poemsDatabaseProvider.get());
    Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * An instance method, unlike the static helpers. Its one caller here is provideLocaleRepository,
   * which reaches it through the component argument.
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
   * The value comes from servicesModule.provideWorkManager with the application context.
   * provideAppDependencies passes it to createSyncScheduler, HomeActivity to
   * createComeBackScheduler.
   */
  public final WorkManager provideWorkManager() {
    // Not cached: servicesModule is asked for a WorkManager each time.
    WorkManager instance =
        servicesModule.provideWorkManager(ContextFactory.provideContext(appModule));
    Preconditions.checkNotNull(
        instance,
        "Cannot return null from a non-@Nullable @Provides method");
    return instance;
  }

  /**
   * Collects the one module AppComponent needs from outside; build creates the other three.
   */
  public final class AppComponentBuilder implements Markers.Marker {

      public ActivityModule activityModule;

      public AppComponentBuilder(Builder builder) {
      }

      @Override
      public Markers.Marker activityModule(ActivityModule activityModule) {
          // Rejects null when the module is set, with a NullPointerException.
          this.activityModule = Preconditions.checkNotNull(activityModule);
          return this;
      }

      @Override
      public Markers build() {
          // Throws an IllegalStateException if activityModule was never set.
          Preconditions.checkBuilderRequirement(activityModule, ActivityModule.class);
          // Each built AppComponent gets new FirebaseModule, RepositoryModule and UseCaseFactory
          // instances; only the outer providers are shared between components.
          return new AppComponent(activityModule, new FirebaseModule(), new RepositoryModule(), new UseCaseFactory(), null);
      }
  }

  /**
   * Inner class with no cached results: each method builds its value on call, reading the outer
   * component's providers and databaseModule.
   */
  public final class AppComponent implements Markers {

      /**
       * Read only by provideGamificationRepository, for the enabled flag.
       */
      public final ActivityModule activityModule;

      public final UseCaseFactory useCaseFactory;

      public final RepositoryModule repositoryModule;

      public final FirebaseModule firebaseModule;

      public AppComponent(ActivityModule activityModule, FirebaseModule firebaseModule, RepositoryModule repositoryModule, UseCaseFactory useCaseFactory, Builder builder) {
          this.repositoryModule = repositoryModule;
          this.activityModule = activityModule;
          this.useCaseFactory = useCaseFactory;
          this.firebaseModule = firebaseModule;
      }

      /**
       * Gives callers the enclosing component, whose providers this class reads.
       */
      public DaggerAppComponent getAppComponent() {
          return DaggerAppComponent.this;
      }


      /**
       * Used by provideFavoriteRepository, provideScreenPresenter and provideLoginRepository, and each
       * of those reruns it.
       */
      public final ThemeRepository provideConnectivityChecker() {
          // Creates a new ThemeRepository on each call, wrapping the one cached
          // ConnectivityManager.
          ThemeRepository instance = repositoryModule.provideDeviceRepository(connectivityManagerProvider.get());
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      public final FirebaseDatabase provideFirebaseDatabase() {
          // Chosen from the cached AppBuildConfig; firebaseModule is asked again on every call.
          FirebaseDatabase instance = firebaseModule.provideFirebaseDatabase(appBuildConfigProvider.get());
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      /**
       * Five arguments go in this order: the FirebaseAuth, the FirebaseDatabase, the PoemsRepository, the
       * ThemeRepository and the SearchRepository.
       */
      @Override
      public final PoemListRepository provideFavoriteRepository() {
          // Java evaluates these arguments left to right, so the auth and database lookups run
          // before the database repository, the connectivity checker and the locale repository are
          // built.
          PoemListRepository instance =
                  repositoryModule.provideFavoriteRepository(firebaseModule.provideFirebaseAuth(),
                  provideFirebaseDatabase(), provideDbPoemsRepository(), provideConnectivityChecker(),
                  provideLocaleRepository(DaggerAppComponent.this));
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      /**
       * Takes two inputs, a GameStatusDao on the shared database and activityModule's enabled flag.
       * Each passes Preconditions.checkNotNull before it is handed on.
       */
      public final FavoritesRepository provideGamificationRepository() {
          // Asks databaseModule directly rather than through a static helper, but still uses the
          // cached database.
          GameStatusDao gameStatusDao =
                  databaseModule.provideGameStatusDao(poemsDatabaseProvider.get());
          Preconditions.checkNotNull(
                  gameStatusDao,
                  "Cannot return null from a non-@Nullable @Provides method");
          // The flag comes from activityModule.createEnabledFlag, not from FeatureFlags.enabled.
          Maybe<Boolean> enabledFlag = activityModule.createEnabledFlag();
          Preconditions.checkNotNull(
                  enabledFlag,
                  "Cannot return null from a non-@Nullable @Provides method");
          FavoritesRepository instance =
                  repositoryModule.provideGamificationRepository(gameStatusDao, enabledFlag);
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      /**
       * provideConnectivityChecker runs twice here, once directly and once inside
       * provideLoginRepository.
       */
      public final HistoryRepository provideScreenPresenter() {
          // Arguments go in this order: connectivity checker, login repository, database, auth. A
          // new auth lookup runs once for the login repository and again for the last argument.
          HistoryRepository instance =
                  repositoryModule.provideIapRepository(
                          provideConnectivityChecker(),
                          provideLoginRepository(),
                          provideFirebaseDatabase(),
                          firebaseModule.provideFirebaseAuth()
                  );
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      public final NotificationRepository provideLoginRepository() {
          // Takes auth first, then a fresh connectivity checker.
          NotificationRepository instance =
                  repositoryModule.provideLoginRepository(
                          firebaseModule.provideFirebaseAuth(),
                          provideConnectivityChecker());
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      @Override
      public final IncreaseReadsCountUseCase provideIncreaseReadsCountUseCase() {
          // Each call builds a new gamification repository, so its DAO lookup and enabled flag are
          // fetched again.
          IncreaseReadsCountUseCase instance =
                  useCaseFactory.provideIncreaseReadsCountUseCase(provideGamificationRepository());
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }


      public final PoemsRepository provideDbPoemsRepository() {
          // The DAO comes from the cached database; the locale repository is rebuilt for this
          // call.
          PoemsRepository instance =
                  repositoryModule.provideDbPoemsRepository(DaggerAppComponent.providePoemsDao(DaggerAppComponent.this), provideLocaleRepository(DaggerAppComponent.this));
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      public final MetadataRepository provideDbMetadataRepository() {
          // Same shape as provideDbPoemsRepository, but uses the metadata DAO.
          MetadataRepository instance =
                  repositoryModule.provideDbMetadataRepository(DaggerAppComponent.provideMetadataDao(DaggerAppComponent.this), provideLocaleRepository(DaggerAppComponent.this));
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      /**
       * Inputs are built in this order: scheduler, metadata use case, build config, history
       * repository. Each call constructs a new PurchaseManager. Because new never yields null, the
       * result skips Preconditions.checkNotNull.
       */
      @Override
      public final PurchaseManager provideAppDependencies() {
          // The context is the application from appModule.
          Context context = ContextFactory.provideContext(appModule);
          // provideWorkManager runs here, so the scheduler gets a WorkManager fetched for this
          // call.
          SyncScheduler syncScheduler = appModule.createSyncScheduler(provideWorkManager());
          Preconditions.checkNotNull(
                  syncScheduler,
                  "Cannot return null from a non-@Nullable @Provides method");
          // Builds the metadata repository, its DAO lookup and a locale repository before the use
          // case.
          MetadataUseCase metadataUseCase = useCaseFactory.provideMetadataUseCase(provideDbMetadataRepository());
          Preconditions.checkNotNull(
                  metadataUseCase,
                  "Cannot return null from a non-@Nullable @Provides method");
          // Not checked again, because AppBuildConfigFactory already rejected null when the cached
          // value was created.
          AppBuildConfig appBuildConfig = appBuildConfigProvider.get();
          // Rebuilds the whole chain behind provideScreenPresenter, including two connectivity
          // checkers and two auth lookups.
          HistoryRepository historyRepository = provideScreenPresenter();

          // Init purchases
          return new PurchaseManager(
                  context, syncScheduler,
                  metadataUseCase, appBuildConfig,
                  historyRepository
          );
      }

      /**
       * Takes the same inputs as provideDbPoemsRepository but goes through
       * provideDbFavoriteRepository.
       */
      @Override
      public final PoemListRepository provideDbFavoriteRepository() {
          // It is handed the poems DAO from the shared database.
          PoemListRepository instance =
                  repositoryModule.provideDbFavoriteRepository(DaggerAppComponent.providePoemsDao(DaggerAppComponent.this), provideLocaleRepository(DaggerAppComponent.this));
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      @Override
      public final ImprintRepository provideDbImprintRepository() {
          // Passes the imprint DAO plus a locale repository built for this call.
          ImprintRepository instance =
                  repositoryModule.provideDbImprintRepository(DaggerAppComponent.provideImprintDao(DaggerAppComponent.this), provideLocaleRepository(DaggerAppComponent.this));
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

  }

  /**
   * The setters reject null, but build checks nothing, so a module that was never set reaches
   * ScreenComponent as null.
   */
  public final class ScreenComponentBuilder implements ActivityHost.HostListener {

      private FirebaseModule firebaseModule;

      private RepositoryModule repositoryModule;

      private UseCaseFactory useCaseFactory;

      public ScreenComponentBuilder(Builder builder) {
      }

      @Override
      public ActivityHost.HostListener firebaseModule(FirebaseModule firebaseModule) {
          this.firebaseModule = Preconditions.checkNotNull(firebaseModule);
          return this;
      }

      @Override
      public ActivityHost.HostListener repositoryModule(RepositoryModule repositoryModule) {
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
          // Passes the stored modules on as they are; if one was never set, its first use in
          // ScreenComponent throws a NullPointerException.
          return new ScreenComponent(firebaseModule, repositoryModule, useCaseFactory, null);
      }
  }

  /**
   * Keeps its own copies of provideFirebaseDatabase and provideConnectivityChecker built on its
   * own modules. A change to AppComponent's versions does not reach these.
   */
  public static final class Builder {
  }

  /**
   * Like AppComponent, it keeps nothing it builds, but it takes all three modules from its builder
   * and has no ActivityModule.
   */
  public final class ScreenComponent implements ActivityHost {

      public final RepositoryModule repositoryModule;

      public final FirebaseModule firebaseModule;

      public final UseCaseFactory useCaseFactory;

      public ScreenComponent(FirebaseModule firebaseModule, RepositoryModule repositoryModule, UseCaseFactory useCaseFactory, Builder builder) {
          this.repositoryModule = repositoryModule;
          this.firebaseModule = firebaseModule;
          this.useCaseFactory = useCaseFactory;
      }


      @Override
      public final PoemsRepository provideDbPoemsRepository() {
          // DaggerAppComponent.this works here because ScreenComponent is an inner class of the
          // component.
          PoemsRepository instance =
                  repositoryModule.provideDbPoemsRepository(DaggerAppComponent.providePoemsDao(DaggerAppComponent.this), DaggerAppComponent.provideLocaleRepository(DaggerAppComponent.this));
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
          // Created once per call and passed to every repository below that takes a device
          // checker.
          ThemeRepository device = provideConnectivityChecker();
          // One database lookup serves all the firebase repositories in this graph.
          FirebaseDatabase firebaseDatabase = provideFirebaseDatabase();
          // This one locale repository is passed directly six times below; the two
          // provideDbPoemsRepository calls still build their own.
          SearchRepository locale = provideLocaleRepository(DaggerAppComponent.this);
          FirebaseAuth auth = firebaseModule.provideFirebaseAuth();
          // Ten arguments, in this order: context, firebase poems, db poems, firebase metadata, db
          // metadata, favorites, firebase imprint, db imprint, the device checker, and the
          // provideIapRepository result. That last one's login repository is built inline from the
          // same auth and device.
          SyncRepository syncRepository = repositoryModule.provideSyncRepository(
                  ContextFactory.provideContext(appModule),
                  repositoryModule.provideFirebasePoemsRepository(device, firebaseDatabase, locale),
                  provideDbPoemsRepository(),
                  repositoryModule.provideFirebaseMetadataRepository(firebaseDatabase, device, locale),
                  repositoryModule.provideDbMetadataRepository(provideMetadataDao(DaggerAppComponent.this), locale),
                  repositoryModule.provideFavoriteRepository(auth, firebaseDatabase, provideDbPoemsRepository(), device, locale),
                  repositoryModule.provideFirebaseImprintRepository(device, locale, firebaseDatabase),
                  repositoryModule.provideDbImprintRepository(provideImprintDao(DaggerAppComponent.this), locale),
                  device,
                  repositoryModule.provideIapRepository(device, repositoryModule.provideLoginRepository(auth, device), firebaseDatabase, auth));
          // Checks and returns in one step, since checkNotNull returns its argument.
          return Preconditions.checkNotNull(useCaseFactory.provideSyncUseCase(syncRepository),
                  "Cannot return null from a non-@Nullable @Provides method");
      }

      public final FirebaseDatabase provideFirebaseDatabase() {
          // Reads this component's firebaseModule, but the outer, cached build config.
          FirebaseDatabase instance = firebaseModule.provideFirebaseDatabase(appBuildConfigProvider.get());
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

      public final ThemeRepository provideConnectivityChecker() {
          // Uses this component's repositoryModule around the outer, cached ConnectivityManager.
          ThemeRepository instance = repositoryModule.provideDeviceRepository(connectivityManagerProvider.get());
          Preconditions.checkNotNull(
                  instance,
                  "Cannot return null from a non-@Nullable @Provides method");
          return instance;
      }

  }
}
