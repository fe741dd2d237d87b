/*
 * Waits delay milliseconds without blocking, then runs the action.
 */
package app.premium

import kotlinx.coroutines.delay

class DelayedAction (private val delay: Long, private val action: () -> Unit) {

    suspend fun run () {
        delay(delay)
        action()
    }
}
