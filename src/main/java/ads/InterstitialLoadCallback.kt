/*
 * Shared-slot loader callback: whichever load finishes last decides Ads.interstitialAd, because a
 * success overwrites any earlier ad and a failure clears it.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import util.Ads

/**
 * Keeps the loaded interstitial in Ads.interstitialAd, or none when the load fails.
 */
class InterstitialLoadCallback(private val activity: Activity) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        Ads.interstitialAd = ad
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // A failed reload therefore also drops an ad that loaded earlier.
        Ads.interstitialAd = null
    }
}
