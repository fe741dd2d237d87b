/*
 * Wraps a dispatcher so its enabled-callback update can be passed as a no-argument function.
 */
package app.backpress

import androidx.activity.OnBackPressedDispatcher

internal class UpdateEnabledCallbacksRef(
    private val dispatcher: OnBackPressedDispatcher
) : () -> Unit {
    override fun invoke() {
        dispatcher.updateEnabledCallbacks()
    }
}
