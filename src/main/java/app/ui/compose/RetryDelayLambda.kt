package app.ui.compose

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Returns a block that waits for the next down event that comes at least the
 * double-tap minimum time after [firstUp].
 */
fun secondDownAfter(firstUp: PointerInputChange): suspend AwaitPointerEventScope.() -> PointerInputChange = {
  val minUptime = firstUp.uptimeMillis + viewConfiguration.doubleTapMinTimeMillis
  var change: PointerInputChange
  do {
    // Downs earlier than firstUp's uptime plus the double-tap minimum are skipped. With an up at
    // 1000 and a minimum of 40, a down at 1030 is ignored and one at 1050 is returned.
    change = awaitFirstDown()
  } while (change.uptimeMillis < minUptime)
  change
}
