/*
 * Handles a back event for a dispatcher; mode 0 stores the last enabled callback on it, and any
 * other mode only searches for it.
 */
package app.backpress

import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedDispatcher

private class BackEventHandler(
    private val dispatcher: OnBackPressedDispatcher,
    private val mode: Int
) : (BackEventCompat) -> Unit {
    override fun invoke(input: BackEventCompat) {
        when (mode) {
            // findLast scans from the end, so the most recently added enabled callback wins; if
            // none is enabled, the stored callback becomes null.
            0 -> {
                // Remember the last enabled callback
                dispatcher.enabledCallback = dispatcher.onBackPressedCallbacks.findLast {
                    it.isEnabled
                }
            }
            else -> {
                // The last enabled callback is looked up but not used
                if (dispatcher.enabledCallback == null) {
                    dispatcher.onBackPressedCallbacks.findLast {
                        it.isEnabled
                    }
                }
            }
        }
    }
}
