package home.observers

import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import de.bz.android.freundschaftsspruecheall.domain.model.GameStatus
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity
import gamelevel.dialog.GameLevelDialog
import j.l.o_2

class GameStatusObserver<T>(private val activity: HomeActivity) : o_2 {
  override fun a(data: Any?) {
    // Any value that is not a GameStatus, including null, fails this cast.
    val gameStatus = data as GameStatus
    activity.gameProgressBar().max = gameStatus.goalReads
    val totalReads = gameStatus.readsCount
    // Reads past completed levels: goalReads 10, level 3, readsCount 25 gives 25 - 20 = 5 of max
    // 10.
    val readsInCurrentLevel = totalReads - gameStatus.goalReads * (gameStatus.level - 1)
    q.a.a.d.a("GAME PROGRESS $readsInCurrentLevel")
    activity.gameProgressBar().progress = readsInCurrentLevel
    if (gameStatus.isNewLevel) {
      // Show game level status only on first runs after new levels
      if (activity.gameLevelDialog == null) {
        // Built only while the field is null, so later new-level statuses neither recreate the
        // dialog nor request another ad.
        activity.gameLevelDialog = GameLevelDialog(
            gameStatus = gameStatus,
            onShowMoreListener = ShowMoreHandler(activity),
        ).apply {
          // Not cancelable, also for an already created dialog
          g0 = false
          j0?.setCancelable(false)
          a(activity.h(), "GAME_LEVEL")
          // Show ad interstitial only on new levels
          activity.interstitialAd = com.google.android.gms.ads.InterstitialAd(activity).apply {
            adUnitId = activity.appBuildConfig.adMobConfig.interstitialUnitId
            val adRequestBuilder = com.google.android.gms.ads.AdRequest.Builder()
            if (activity.homeViewModel.isNonPersonalizedAds()) {
              val extras = Bundle()
              // AdMob treats npa=1 as a request for non-personalized ads.
              extras.putString("npa", "1")
              adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }
            loadAd(adRequestBuilder.build())
          }
        }
      }
    }
  }

}
