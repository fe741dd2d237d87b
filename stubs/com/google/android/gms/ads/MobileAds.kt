/*
 * Stand-in for Google Mobile Ads (AdMob), which needs Google's ad servers: it initializes, and
 * every ad load fails with "no fill", so no ad is ever shown.
 */
package com.google.android.gms.ads

import android.app.Activity
import android.content.Context
import android.view.View
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        // Runs at once, before initialize returns; the real SDK calls back once initialization
        // finishes.
        listener.onInitializationComplete(InitializationStatus())
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

/** What a load answers here: no ad. */
internal fun noFill() = LoadAdError(3, "No ad to show", "com.google.android.gms.ads")

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
        @JvmField val MEDIUM_RECTANGLE = AdSize(300, 250)
    }
}

/** A banner that loads nothing and so stays empty. */
class AdView(context: Context) : View(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null

    /**
     * Nothing is checked here; the real AdView throws IllegalStateException when adSize or
     * adUnitId is unset at loadAd.
     */
    fun loadAd(request: AdRequest) {
        adListener?.onAdFailedToLoad(noFill())
    }

    var adListener: AdListener? = null
}

abstract class AdListener {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdLoaded() {}
}
