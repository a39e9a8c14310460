/*
 * Holds one poem and passes it to the callback on every click, ignoring the clicked view.
 */
package favorites.list

import android.view.View
import de.bz.android.freundschaftsspruecheall.domain.model.Poem

class PoemClickListener(
    private val onPoemClick: ((Poem) -> Unit),
    private val poem: Poem
) : View.OnClickListener {

  override fun onClick(view: View?) {
    onPoemClick(poem)
  }

}
