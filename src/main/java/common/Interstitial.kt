/*
 * Runs an ad-gated action after showing the shared interstitial from Ads, if one is loaded. The
 * full-screen callback is attached before show(), so neither the dismiss event nor the failure
 * event can be missed. Both paths empty the shared slot, so the next gated action sees no ad and
 * passes at once.
 */
package common

import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import util.Ads

/**
 * The gate of an ad-gated action: shows the interstitial loaded at start, if there is one, and then
 * runs [onResult] with whether the gate was passed. [onShowStart] and [onShowEnd] run around the ad.
 * With no ad to show the gate is passed at once; an ad that fails to show does not pass it.
 */
fun showInterstitial(activity: Activity, onResult: (Boolean) -> Any?, onShowStart: () -> Any?, onShowEnd: () -> Any?) {
    val ad = Ads.interstitialAd
    if (ad == null) {
        onResult(true)
        return
    }
    onShowStart()
    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // The slot is emptied before the callbacks run, so anything they start finds no ad to
            // show again.
            Ads.interstitialAd = null
            onShowEnd()
            onResult(true)
        }

        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Ads.interstitialAd = null
            onShowEnd()
            onResult(false)
        }
    }
    ad.show(activity)
}
