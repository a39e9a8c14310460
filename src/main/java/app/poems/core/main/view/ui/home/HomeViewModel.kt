/*
 * Drives the home screen through four LiveData fields that the activity observes. Every poem load
 * sets isLoading and calls one use case with a PoemReceiver wrapping a PoemHandler that carries
 * this view model, passing poemError for failures. A shown poem goes through showPoem, which
 * stores it in shownPoem, publishes it and reloads the game status. shownPoem is the shared state
 * that the previous, next and favorite actions all start from.
 */
package app.poems.core.main.view.ui.home

import androidx.lifecycle.MutableLiveData
import app.core.repository.ShareRepository
import app.scheduling.ComeBackScheduler
import app.ui.BaseViewModel
import app.usecase.favorites.SetFavoriteUseCase
import app.usecase.gamification.LoadGameStatusUseCase
import app.usecase.gamification.LoadPoemsCountUseCase
import app.usecase.gamification.UpdateTotalPoemsCountUseCase
import app.usecase.poem.GetNextPoemUseCase
import app.usecase.poem.GetPoemByIdUseCase
import app.usecase.poem.GetPreviousPoemUseCase
import app.usecase.poem.LoadPoemByIdParams
import app.usecase.poem.RandomPoemUseCase
import app.util.LiveDataTransfer
import de.bz.android.freundschaftsspruecheall.domain.model.GameStatus
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import home.observers.ErrorReporter
import home.observers.GameStatusHandler
import home.observers.PoemHandler
import home.observers.PoemReceiver

/**
 * View model of the home screen.
 *
 * Loads the poems (the poem use cases count one read for each poem they return), toggles the
 * favorite state of the shown poem, counts shares and hands on the game status after every shown
 * poem.
 *
 * @param randomPoemUseCase Loads a random poem
 * @param getPoemById Loads the poem with a given id
 * @param getPreviousPoem Loads the poem before the shown one
 * @param getNextPoem Loads the poem after the shown one
 * @param setFavorite Stores the favorite state of a poem
 * @param updateTotalPoemsCount Loads the game status with the number of stored poems
 * @param incrementShares Counts one share
 * @param loadGameStatus Loads the game status
 * @param cacheRepository The settings, for the personalized ads opt-out
 * @param comeBackScheduler Schedules the come-back notification with the first shown poem
 */
class HomeViewModel(
    private val randomPoemUseCase: RandomPoemUseCase,
    private val getPoemById: GetPoemByIdUseCase,
    private val getPreviousPoem: GetPreviousPoemUseCase,
    private val getNextPoem: GetNextPoemUseCase,
    private val setFavorite: SetFavoriteUseCase,
    private val updateTotalPoemsCount: UpdateTotalPoemsCountUseCase,
    private val incrementShares: LoadPoemsCountUseCase,
    private val loadGameStatus: LoadGameStatusUseCase,
    private val cacheRepository: ShareRepository,
    val comeBackScheduler: ComeBackScheduler
) : BaseViewModel() {

    /**
     * True while a poem is loading; the home buttons are disabled as long as it is set.
     */
    val isLoading = MutableLiveData<Boolean>()

    /**
     * The game status, loaded again after every shown poem.
     */
    val gameStatus = MutableLiveData<GameStatus>()

    /**
     * The shown poem, or the error of loading one.
     */
    val poem = MutableLiveData<LiveDataTransfer<Poem>>()

    /**
     * Set to true when the interstitial ad should show.
     */
    val interstitial = MutableLiveData<Boolean>()

    /**
     * Whether the come-back notification was already scheduled by this view model.
     */
    var isComeBackScheduled = false

    /**
     * Receives every shown poem.
     */
    val poemListener: (Poem) -> Unit = { shown -> showPoem(shown) }

    /**
     * Null until the first poem is shown. Until then previousPoem and nextPoem pass a null id, and
     * toggleFavorite returns without doing anything.
     */
    private var shownPoem: Poem? = null

    /**
     * Clears the loading flag so the buttons work again. It publishes a transfer holding only the
     * error, which PoemObserver passes to the activity's handleError.
     */
    private val poemError: (Throwable) -> Unit = { error ->
        isLoading.value = false
        poem.value = LiveDataTransfer(error = error)
    }

    /**
     * Runs once per view model, when it is created, and not again when the screen is recreated on
     * a configuration change.
     */
    init {
        // Shows the stored level progress before the first poem arrives
        updateTotalPoemsCount.execute(Unit, GameStatusHandler(this), ErrorReporter)
    }

    /**
     * @return true, if the user opted out of personalized ads
     */
    fun isNonPersonalized(): Boolean = cacheRepository.isPersonalizedAdsOptOut()

    /**
     * @return the shown poem, or null before the first one arrived
     */
    fun currentPoem(): Poem? = shownPoem

    /**
     * Loads the poem with the given id.
     *
     * @param poemId Id of the poem
     * @param increaseReads Whether the poem counts as a read
     */
    fun loadPoem(poemId: Long, increaseReads: Boolean) {
        // Set before the call, so even a result that arrives at once ends with the flag cleared by
        // showPoem or poemError. LiveData.setValue must run on the main thread.
        isLoading.value = true
        // increaseReads travels inside the params; the use case decides whether a read is counted.
        getPoemById.execute(LoadPoemByIdParams(poemId, increaseReads), PoemReceiver(PoemHandler(this)), poemError)
    }

    /**
     * Loads a random poem the same way as loadPoem, with no input.
     */
    fun randomPoem() {
        isLoading.value = true
        randomPoemUseCase.execute(Unit, PoemReceiver(PoemHandler(this)), poemError)
    }

    /**
     * Before the first poem a random one comes instead (GetPreviousPoemUseCase).
     */
    fun previousPoem() {
        isLoading.value = true
        getPreviousPoem.execute(shownPoem?.poemId, PoemReceiver(PoemHandler(this)), poemError)
    }

    /**
     * After the last poem the last one comes again (GetNextPoemUseCase).
     */
    fun nextPoem() {
        isLoading.value = true
        getNextPoem.execute(shownPoem?.poemId, PoemReceiver(PoemHandler(this)), poemError)
    }

    /**
     * Stores the inverse favorite state of the shown poem and shows the poem again with it.
     */
    fun toggleFavorite() {
        val current = shownPoem ?: return
        // Computed once and used both for the stored value and for the shown one, so the screen
        // shows exactly what was stored.
        val status = !current.isFavorite
        setFavorite.execute(
            SetFavoriteUseCase.SetFavoriteParams(current.poemId, status),
            {
                // Runs only after the store succeeds; on failure the poem keeps its state and the
                // error goes to ErrorReporter. The poem is changed in place, so shownPoem, the
                // same object, reads the new state on the next toggle.
                current.isFavorite = status
                // Publishing the same poem again makes PoemObserver redraw the favorite icon.
                poem.value = LiveDataTransfer(data = current)
            },
            ErrorReporter
        )
    }

    /**
     * Counts one share of the shown poem.
     */
    fun onShare() {
        // The success callback ignores the result; a failure is only reported.
        incrementShares.execute(Unit, {}, ErrorReporter)
    }

    /**
     * The single place where a loaded poem becomes the shown one, reached through poemListener.
     */
    private fun showPoem(shown: Poem) {
        shownPoem = shown
        isLoading.value = false
        poem.value = LiveDataTransfer(data = shown)
        // The read of this poem is stored by now, so the status holds it
        loadGameStatus.execute(Unit, GameStatusHandler(this), ErrorReporter)
    }

    /**
     * super.onCleared disposes the shared composite first, and then each use case is disposed one
     * by one. A use case added to the constructor needs its own dispose call here.
     */
    override fun onCleared() {
        super.onCleared()
        randomPoemUseCase.dispose()
        getPoemById.dispose()
        getPreviousPoem.dispose()
        getNextPoem.dispose()
        setFavorite.dispose()
        updateTotalPoemsCount.dispose()
        incrementShares.dispose()
        loadGameStatus.dispose()
    }
}
