/*
 * Observer that renders the home view model's poem transfers into the activity's views.
 */
package app.poems.core.main.view.ui.home

import androidx.lifecycle.Observer
import app.poems.core.main.view.R
import app.util.LiveDataTransfer
import de.bz.android.freundschaftsspruecheall.domain.model.Poem
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity

/**
 * Shows the id, the text and the favorite state of the poem; an error goes to the activity.
 */
class PoemObserver(private val activity: HomeActivity) : Observer<LiveDataTransfer<Poem>> {

    override fun onChanged(value: LiveDataTransfer<Poem>) {
        val poem = value.data
        // A transfer with data is always shown, even when it also holds an error.
        if (poem != null) {
            activity.tvPoemId.text = poem.poemId.toString()
            activity.tvPoemContent.text = poem.content
            // Filled icon for a favorite, outline icon otherwise.
            activity.favoriteBtn.setImageResource(
                if (poem.isFavorite) R.drawable.ic_favorite else R.drawable.ic_favorite_border
            )
        } else {
            // A transfer with neither data nor error changes nothing.
            value.error?.let { activity.handleError(it) }
        }
    }
}
