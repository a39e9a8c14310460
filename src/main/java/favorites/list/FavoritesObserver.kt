package favorites.list

import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import de.bz.android.freundschaftsspruecheall.view.ui.favorites.FavoritesActivity
import app.util.LiveDataTransfer
import j.l.o_2

class FavoritesObserver<T>(private val activity: FavoritesActivity) : o_2 {
 override fun a(data: Any?) {
  val favorites = data as LiveDataTransfer<List<Poem>>
  // An error wins; any data sent with it is not shown.
  if (favorites.error != null) {
   activity.showError(favorites.error)
  } else {
   // Null data without an error leaves the current list as it is.
   favorites.data?.let {
    with(activity.favoritesAdapter) {
     // The list is replaced in place, since the adapter reads this same instance.
     poems.clear()
     poems.addAll(it)
     a_4.a()
    }
   }
  }
 }

}
