package home.observers

import de.bz.android.freundschaftsspruecheall.domain.model.GameStatus

class GameStatusHandler(private val homeViewModel: HomeViewModel) : (GameStatus) -> Unit {

  override fun invoke(gameStatus: GameStatus) {
    // Hands every status unchanged to gameStatusData() for its observers.
    homeViewModel.gameStatusData().b(gameStatus)
  }

}
