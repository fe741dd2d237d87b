/*
 * Adds an observer to a lifecycle when the composable enters the composition and removes it when
 * the composable leaves.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/**
 * Registers [observer] (a screen's view model) on the screen's lifecycle while the screen is shown.
 */
@Composable
fun LifecycleObserverEffect(observer: LifecycleObserver, lifecycle: Lifecycle) {
    // Keyed on both arguments, so a new observer or lifecycle is registered again in place of the
    // old one.
    DisposableEffect(observer, lifecycle) {
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
}
