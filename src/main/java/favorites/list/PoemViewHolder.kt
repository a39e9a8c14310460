/*
 * Holds a favorites row's container and its two text views, looked up once per inflated row; the
 * !! makes a layout that lacks any of these ids fail when the holder is created.
 */
package favorites.list

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.res.R

class PoemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  val container = view.findViewById<ConstraintLayout>(R.id.favoriteListItemContainer)!!

  val tvId = view.findViewById<TextView>(R.id.favoritesItemTvId)!!

  val tvPoem = view.findViewById<TextView>(R.id.favoritesItemTvPoem)!!

}
