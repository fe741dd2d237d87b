package ads

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import util.Checks

/**
 * Keeps the loaded interstitial in Checks.interstitialAd, or none when the load fails.
 */
class AdFailListener(private val activity: Activity) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(ad: InterstitialAd) {
        Checks.interstitialAd = ad
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        Checks.interstitialAd = null
    }
}
