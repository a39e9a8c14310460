/*
 * Loads favorites through LoadFavoritesUseCase and posts either the poem list or the error,
 * wrapped in LiveDataTransfer, to the one LiveData the screen observes. Each call to loadFavorites
 * starts a new execution, and the use case is disposed when the view model is cleared.
 */
package favorites.list

import app.ui.BaseViewModel
import app.usecase.favorites.LoadFavoritesUseCase
import app.util.LiveDataTransfer
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import androidx.lifecycle.MutableLiveData

class FavoritesViewModel(
    private val getAllFavorites: LoadFavoritesUseCase,
) : BaseViewModel() {

  override fun onCleared() {
    getAllFavorites.dispose()
  }

  private val favorites = MutableLiveData<LiveDataTransfer<List<Poem>>>()

  fun getFavorites(): MutableLiveData<LiveDataTransfer<List<Poem>>> = favorites

  fun loadFavorites() {
    getAllFavorites.execute(
      Unit,
      {
        getFavorites().setValue(
            LiveDataTransfer(data = it)
        )
      },
      {
        getFavorites().setValue(
            LiveDataTransfer(error = it)
        )
      }
    )
  }

}
