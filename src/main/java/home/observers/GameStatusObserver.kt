package home.observers

import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import de.bz.android.freundschaftsspruecheall.domain.model.GameStatus
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity
import gamelevel.dialog.GameLevelDialog
import androidx.lifecycle.Observer
import timber.log.Timber

class GameStatusObserver(private val activity: HomeActivity) : Observer<Any?> {
  override fun onChanged(data: Any?) {
    // Any value that is not a GameStatus, including null, fails this cast.
    val gameStatus = data as GameStatus
    activity.pbGameProgress.max = gameStatus.goalReads
    val totalReads = gameStatus.readsCount
    // Reads past completed levels: goalReads 10, level 3, readsCount 25 gives 25 - 20 = 5 of max
    // 10.
    val readsInCurrentLevel = totalReads - gameStatus.goalReads * (gameStatus.level - 1)
    Timber.d("GAME PROGRESS $readsInCurrentLevel")
    activity.pbGameProgress.progress = readsInCurrentLevel
    if (gameStatus.isNewLevel()) {
      // Show game level status only on first runs after new levels
      if (activity.gameLevelDialog == null) {
        // Built only while the field is null, so later new-level statuses neither recreate the
        // dialog nor request another ad.
        activity.gameLevelDialog = GameLevelDialog(
            gameStatus = gameStatus,
            onShowMoreListener = ShowMoreHandler(activity),
        ).apply {
          // Not cancelable, also for an already created dialog
          isCancelable = false
          dialog?.setCancelable(false)
          // Inside apply, a bare activity is the dialog's own getActivity(), so the home screen is
          // named through this@GameStatusObserver.
          show(this@GameStatusObserver.activity.supportFragmentManager, "GAME_LEVEL")
          // Show ad interstitial only on new levels
          this@GameStatusObserver.activity.interstitialAd = com.google.android.gms.ads.InterstitialAd(this@GameStatusObserver.activity).apply {
            adUnitId = this@GameStatusObserver.activity.appBuildConfig.adMobConfig.interstitialUnitId
            val adRequestBuilder = com.google.android.gms.ads.AdRequest.Builder()
            if (this@GameStatusObserver.activity.homeViewModel.isNonPersonalized()) {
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
