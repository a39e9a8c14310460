/*
 * Builds the app's use cases, each call creating a new instance wired with the repositories passed
 * in, the IO scheduler for running work and the Android main-thread scheduler for delivering
 * results. The factory keeps no state, so two calls to one provider give two independent use
 * cases, each with its own disposable set. Some providers take another use case as input. The
 * result of provideIncreaseReadsCountUseCase goes into the four poem providers, and the result of
 * provideIncreaseFavoritesCountUseCase goes into provideSetFavoriteUseCase, so those must be built
 * first.
 */
package app.di2

import app.core.repository.FavoritesRepository
import app.core.repository.ImprintRepository
import app.core.repository.MetadataRepository
import app.core.repository.NotificationRepository
import app.core.repository.PoemListRepository
import app.core.repository.PoemsRepository
import app.core.repository.ShareRepository
import app.core.repository.SyncRepository
import app.usecase.cache.IncreaseAndCheckPurchaseUseCase
import app.usecase.favorites.LoadFavoritesUseCase
import app.usecase.favorites.SetFavoriteUseCase
import app.usecase.gamification.GetReadsCountUseCase
import app.usecase.gamification.IncreaseReadsCountUseCase
import app.usecase.gamification.LoadGameStatusUseCase
import app.usecase.gamification.LoadPoemsCountUseCase
import app.usecase.gamification.UpdateTotalPoemsCountUseCase
import app.usecase.imprint.GetImprintUseCase
import app.usecase.login.IsLoggedInUseCase
import app.usecase.poem.GetNextPoemUseCase
import app.usecase.poem.GetPoemByIdUseCase
import app.usecase.poem.GetPreviousPoemUseCase
import app.usecase.poem.RandomPoemUseCase
import app.usecase.sync.MetadataUseCase
import app.usecase.sync.SyncPoemsUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UseCaseFactory {

    /**
     * Needs the use case from provideIncreaseReadsCountUseCase, so that provider must run first;
     * the same instance can be handed to all four poem providers.
     */
    fun provideNextPoemUseCase(
        poemsRepository: PoemsRepository,
        increaseReadsCount: IncreaseReadsCountUseCase
    ): GetNextPoemUseCase {
        // Schedulers.io() returns RxJava's shared, cached IO pool rather than fresh threads, and
        // mainThread() delivers results on the Android UI thread, the split that UseCase.execute
        // applies.
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return GetNextPoemUseCase(poemsRepository, increaseReadsCount, executionScheduler, postExecutionScheduler)
    }
    fun providePoemByIdUseCase(
        poemsRepository: PoemsRepository,
        increaseReadsCount: IncreaseReadsCountUseCase
    ): GetPoemByIdUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return GetPoemByIdUseCase(poemsRepository, increaseReadsCount, executionScheduler, postExecutionScheduler)
    }
    fun providePreviousPoemUseCase(
        poemsRepository: PoemsRepository,
        increaseReadsCount: IncreaseReadsCountUseCase
    ): GetPreviousPoemUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return GetPreviousPoemUseCase(poemsRepository, increaseReadsCount, executionScheduler, postExecutionScheduler)
    }
    fun provideRandomPoemUseCase(
        poemsRepository: PoemsRepository,
        increaseReadsCount: IncreaseReadsCountUseCase
    ): RandomPoemUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return RandomPoemUseCase(poemsRepository, increaseReadsCount, executionScheduler, postExecutionScheduler)
    }
    /**
     * Callers pass the remote repository first and the local one second; both share the
     * PoemListRepository type, so swapped arguments would still compile.
     */
    fun provideSetFavoriteUseCase(
        firebaseFavoritesRepository: PoemListRepository,
        dbFavoritesRepository: PoemListRepository,
        increaseFavoritesCount: GetReadsCountUseCase
    ): SetFavoriteUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        // The constructor takes the local repository first, so the two are reordered here; the
        // count use case comes from provideIncreaseFavoritesCountUseCase.
        return SetFavoriteUseCase(
            dbFavoritesRepository,
            firebaseFavoritesRepository,
            increaseFavoritesCount,
            executionScheduler,
            postExecutionScheduler
        )
    }

    /**
     * Its result is an input to the next, previous, by-id and random poem providers.
     */
    fun provideIncreaseReadsCountUseCase(
        gamificationRepository: FavoritesRepository
    ): IncreaseReadsCountUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return IncreaseReadsCountUseCase(gamificationRepository, executionScheduler, postExecutionScheduler)
    }
    fun provideGamificationLevelUseCase(
        gamificationRepository: FavoritesRepository
    ): LoadPoemsCountUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return LoadPoemsCountUseCase(gamificationRepository, executionScheduler, postExecutionScheduler)
    }
    fun provideGamificationStatsUseCase(
        gamificationRepository: FavoritesRepository
    ): LoadGameStatusUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return LoadGameStatusUseCase(gamificationRepository, executionScheduler, postExecutionScheduler)
    }
    fun provideSyncUseCase(
        syncRepository: SyncRepository
    ): SyncPoemsUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        // SyncPoemsUseCase takes the schedulers before the repository, unlike the other
        // constructors built here.
        return SyncPoemsUseCase(executionScheduler, postExecutionScheduler, syncRepository)
    }
    fun provideLoginUseCase(
        loginRepository: NotificationRepository
    ): IsLoggedInUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return IsLoggedInUseCase(loginRepository, executionScheduler, postExecutionScheduler)
    }
    /**
     * Unlike the other gamification providers, this one also needs a PoemsRepository alongside the
     * FavoritesRepository.
     */
    fun provideGamificationPoemsUseCase(
        gamificationRepository: FavoritesRepository,
        dbPoemsRepository: PoemsRepository
    ): UpdateTotalPoemsCountUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return UpdateTotalPoemsCountUseCase(
            gamificationRepository,
            dbPoemsRepository,
            executionScheduler,
            postExecutionScheduler
        )
    }
    /**
     * Returns a GetReadsCountUseCase, which provideSetFavoriteUseCase takes as its
     * increaseFavoritesCount argument.
     */
    fun provideIncreaseFavoritesCountUseCase(
        gamificationRepository: FavoritesRepository
    ): GetReadsCountUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return GetReadsCountUseCase(gamificationRepository, executionScheduler, postExecutionScheduler)
    }

    /**
     * The list loaded comes from whichever PoemListRepository is passed, so the repository chosen
     * here decides the source of the favorites.
     */
    fun provideFavoritesUseCase(favoritesRepository: PoemListRepository): LoadFavoritesUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return LoadFavoritesUseCase(favoritesRepository, executionScheduler, postExecutionScheduler)
    }
    /**
     * Each call returns a new instance with an empty CompositeDisposable; this class caches
     * nothing.
     */
    fun provideCacheUseCase(cacheRepository: ShareRepository): IncreaseAndCheckPurchaseUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return IncreaseAndCheckPurchaseUseCase(cacheRepository, executionScheduler, postExecutionScheduler)
    }
    /**
     * Same wiring as the other single-repository providers: work on the IO pool, results on the
     * main thread.
     */
    fun provideImprintUseCase(imprintRepository: ImprintRepository): GetImprintUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return GetImprintUseCase(imprintRepository, executionScheduler, postExecutionScheduler)
    }
    /**
     * A caller that keeps the returned use case should call its dispose when done, which clears
     * the subscriptions started through execute.
     */
    fun provideMetadataUseCase(metadataRepository: MetadataRepository): MetadataUseCase {
        val executionScheduler = Schedulers.io()
        val postExecutionScheduler = AndroidSchedulers.mainThread()
        return MetadataUseCase(metadataRepository, executionScheduler, postExecutionScheduler)
    }
}
