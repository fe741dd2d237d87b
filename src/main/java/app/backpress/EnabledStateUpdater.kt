/*
 * Runs a no-argument step on a dispatcher: mode 1 clears its stored enabled callback, and every
 * other mode forwards to onBackPressed.
 */
package app.backpress

import androidx.activity.OnBackPressedDispatcher

private class EnabledStateUpdater(
    private val dispatcher: OnBackPressedDispatcher,
    private val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            1 -> {
                // The last enabled callback is looked up but not used
                if (dispatcher.enabledCallback == null) {
                    dispatcher.onBackPressedCallbacks.findLast {
                        it.isEnabled
                    }
                }
                // Cleared on each mode-1 call, whether or not a callback was stored.
                dispatcher.enabledCallback = null
            }
            else -> dispatcher.onBackPressed()
        }
    }
}
