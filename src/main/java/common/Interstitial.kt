package common

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import util.Checks

/**
 * The gate of an ad-gated action: shows the interstitial loaded at start, if there is one, and then
 * runs [onResult] with whether an ad was seen. [onShowStart] and [onShowEnd] run around the ad.
 * With no ad loaded the action runs at once, unseen.
 */
fun showError(activity: Activity, onResult: (Boolean) -> Any?, onShowStart: () -> Any?, onShowEnd: () -> Any?) {
    val ad = Checks.interstitialAd
    if (ad == null) {
        onResult(false)
        return
    }
    onShowStart()
    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Checks.interstitialAd = null
            onShowEnd()
            onResult(true)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Checks.interstitialAd = null
            onShowEnd()
            onResult(false)
        }
    }
    ad.show(activity)
}
