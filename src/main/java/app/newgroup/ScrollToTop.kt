/*
 * Animates a ScrollState to offset zero with a spring, scrolling by minus its value, e.g. 300
 * gives -300.
 */
package app.newgroup

import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy

// Scrolls back to the top.
suspend fun scrollToTop(scrollState: ScrollState) {
    scrollState.animateScrollBy((0 - scrollState.value).toFloat(), SpringSpec())
}
