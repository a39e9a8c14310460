/*
 * Casts each LiveData value to a LiveDataTransfer of poems. An error goes to the activity's
 * handleError; otherwise the data replaces the adapter's whole list and redraws it.
 */
package favorites.list

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import de.bz.android.freundschaftsspruecheall.view.ui.favorites.FavoritesActivity
import app.util.LiveDataTransfer
import androidx.lifecycle.Observer

class FavoritesObserver(private val activity: FavoritesActivity) : Observer<Any?> {
 override fun onChanged(data: Any?) {
  val favorites = data as LiveDataTransfer<List<Poem>>
  if (favorites.error != null) {
   activity.handleError(favorites.error)
  } else {
   // If the data is null and there is no error, the list stays unchanged.
   favorites.data?.let {
    with(activity.favoritesAdapter) {
     poems.clear()
     poems.addAll(it)
     notifyDataSetChanged()
    }
   }
  }
 }

}
