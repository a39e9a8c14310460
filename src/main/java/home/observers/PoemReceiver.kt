package home.observers

import de.bz.android.freundschaftsspruecheall.domain.model.Poem

class PoemReceiver(private val parent: PoemHandler) : (Poem) -> Unit {

  override fun invoke(poem: Poem) {
    // Only the first received poem is passed to poemSaver
    if (!parent.homeViewModel.isPoemSaved) {
      parent.homeViewModel.poemSaver.scheduleComeBackNotification(poem)
      // Later poems skip poemSaver, but poemListener still receives every poem.
      parent.homeViewModel.isPoemSaved = true
    }
    parent.homeViewModel.poemListener(poem)
  }

}
