/*
 * A close action that is itself a () -> Unit, so a header can take it directly as a click handler;
 * invoking it clears the focus and then goes back one screen.
 */
package app.ui.addparticipant

import app.navigation.navigateBack
import androidx.compose.ui.focus.FocusManager
import androidx.navigation.NavController

public class CloseScreenAction(
    private val focusManager: FocusManager,
    private val navController: NavController?,
    private val variant: Int,
) : Function0<Unit> {
    public override operator fun invoke(): Unit = close()

    private fun close(): Unit {
        focusManager.clearFocus()
        // Every variant takes this path; with a null navController only the focus is cleared.
        when (variant) {
            else -> navController?.navigateBack()
        }
    }
}
