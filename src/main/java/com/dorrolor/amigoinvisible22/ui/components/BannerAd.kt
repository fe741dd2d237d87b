/*
 * Embeds an AdMob AdView in Compose, fixing its size and ad unit and requesting an ad as the view
 * is created.
 */
package com.dorrolor.amigoinvisible22.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * A banner ad of [size] in the app's ad unit.
 */
@Composable
fun BannerAd(modifier: Modifier, size: AdSize) {
    // factory runs once per view, so the ad is requested once; there is no update block.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            AdView(context).apply {
                adSize = size
                adUnitId = "ca-app-pub-0000000000000000/0000000000"
                loadAd(AdRequest.Builder().build())
            }
        },
    )
}
