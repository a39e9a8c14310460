/*
 * Shows favorite poems in a RecyclerView. Each row is inflated from favorites_list_item and bound
 * to the poem at its position, and a tap on a row reaches the caller's callback through a
 * PoemClickListener.
 */
package favorites.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.res.R
import de.bz.android.freundschaftsspruecheall.domain.model.Poem

class FavoritesAdapter(
    private val context: Context,
    private val onPoemClickListener: ((Poem) -> Unit)
) : RecyclerView.Adapter<PoemViewHolder>() {

  /**
   * This list is filled from outside, and changes show only after the adapter is notified, as
   * FavoritesObserver does.
   */
  val poems = mutableListOf<Poem>()

  override fun getItemCount(): Int {
    return poems.size
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoemViewHolder {
    // attachToRoot is false because RecyclerView adds the row to the parent itself.
    val view = LayoutInflater.from(context).inflate(R.layout.favorites_list_item, parent, false)
    return PoemViewHolder(view)
  }

  /**
   * Shows the poem's id and text; tapping the row hands the poem to onPoemClickListener.
   */
  override fun onBindViewHolder(holder: PoemViewHolder, position: Int) {
    val poem = poems[position]
    holder.tvId.text = poem.poemId.toString()
    holder.tvPoem.text = poem.content
    holder.container.setOnClickListener(PoemClickListener(onPoemClickListener, poem))
  }

}
