package home.observers

import app.poems.core.main.view.ui.home.HomeViewModel
import de.bz.android.freundschaftsspruecheall.domain.model.GameStatus

class GameStatusHandler(private val homeViewModel: HomeViewModel) : (GameStatus) -> Unit {

  override fun invoke(gameStatus: GameStatus) {
    // Hands every status unchanged to gameStatus for its observers.
    homeViewModel.gameStatus.value = gameStatus
  }

}
