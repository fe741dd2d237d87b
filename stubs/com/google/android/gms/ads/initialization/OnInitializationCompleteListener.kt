/*
 * Stand-in for Google Mobile Ads (AdMob): see com.google.android.gms.ads.MobileAds.
 */
package com.google.android.gms.ads.initialization

/**
 * Empty here; the real one lists each adapter's status.
 */
class InitializationStatus

fun interface OnInitializationCompleteListener {
    fun onInitializationComplete(status: InitializationStatus)
}
