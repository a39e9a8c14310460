/*
 * Ad callback that attaches the activity's banner view to its container on load.
 */
package app.poems.core.main.view.ui.home

import com.google.android.gms.ads.AdListener
import de.bz.android.freundschaftsspruecheall.view.ui.home.HomeActivity

/**
 * Places the banner ad in its container once it has loaded.
 */
class HomeBannerAdListener(private val activity: HomeActivity) : AdListener() {

    override fun onAdLoaded() {
        // A banner that refreshes loads again, but is added only once
        if (activity.bannerAd.parent == null) {
            // ViewGroup.addView throws for a child that already has a parent, which the check
            // above avoids.
            activity.bannerAdConainer.addView(activity.bannerAd)
        }
    }
}
