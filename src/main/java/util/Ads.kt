/*
 * Holds the one shared interstitial between loading and showing; showInterstitial empties it once
 * the ad closes or fails.
 */
package util

import com.google.android.gms.ads.interstitial.InterstitialAd

object Ads {
    /** The interstitial loaded at start, shown before an ad-gated action; none when none loaded. */
    var interstitialAd: InterstitialAd? = null
}
