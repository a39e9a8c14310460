package home.observers

import de.bz.android.freundschaftsspruecheall.domain.model.Poem

class PoemReceiver(private val parent: PoemHandler) : (Poem) -> Unit {

  override fun invoke(poem: Poem) {
    // Only the first received poem is passed to comeBackScheduler
    if (!parent.homeViewModel.isComeBackScheduled) {
      parent.homeViewModel.comeBackScheduler.scheduleComeBackNotification(poem)
      // Later poems skip comeBackScheduler, but poemListener still receives every poem.
      parent.homeViewModel.isComeBackScheduled = true
    }
    parent.homeViewModel.poemListener(poem)
  }

}
