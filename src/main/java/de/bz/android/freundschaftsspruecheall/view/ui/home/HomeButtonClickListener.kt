package de.bz.android.freundschaftsspruecheall.view.ui.home

import android.content.Intent
import android.view.View
import de.bz.android.freundschaftsspruecheall.domain.model.Poem

/**
 * Handles clicks on the buttons of the home screen.
 *
 * @param index The index of the button to know what action to perform
 * @param activity The activity this listener is used for
 */
class HomeButtonClickListener(private val index: Int, private val activity: HomeActivity) : View.OnClickListener {

    // region Overrides - Event Handlers

    override fun onClick(v: View) {
        // Indexes 0 to 4 must match the numbers HomeActivity gives its five buttons. Any other
        // index does nothing.
        when (index) {
            0 -> activity.homeViewModel.previousPoem()
            1 -> activity.homeViewModel.toggleFavorite()
            2 -> activity.homeViewModel.randomPoem()
            3 -> beforeShare()
            4 -> activity.homeViewModel.nextPoem()
        }
    }

    //endregion

    // region Methods

    /**
     * Notifies the view model and shares the current poem, if there is one.
     */
    private fun beforeShare() {
        // With no current poem the click is ignored, so neither onShare nor the chooser runs.
        val poem = activity.homeViewModel.currentPoem()

        if (poem != null) {
            activity.homeViewModel.onShare()

            share(poem)
        }
    }

    /**
     * Opens the system chooser to share the content of the poem.
     *
     * @param poem The current poem object to share by
     */
    private fun share(poem: Poem) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, poem.content)
            type = "text/plain"
        }

        // A null title leaves the chooser's heading to the system.
        val shareIntent = Intent.createChooser(sendIntent, null)
        activity.startActivity(shareIntent)
    }

    // endregion
}
