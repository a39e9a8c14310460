package favorites.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import de.bz.android.freundschaftsspruecheall.domain.model.Poem

class FavoritesAdapter(
    private val context: Context,
    private val onPoemClickListener: ((Poem) -> Unit)
) : RecyclerView.f<PoemViewHolder>() {

  val poems = mutableListOf<Poem>()

  /**
   * The count follows poems, which FavoritesObserver replaces in place.
   */
  override fun a(): Int {
    return poems.size
  }

}
