package app.ui.addparticipant

import app.navigation.navigateBack as goBack
import androidx.compose.ui.focus.FocusManager as f_2
import androidx.navigation.NavController as r_2

public class CloseSheetLambda(
    private val sheetState: f_2,
    private val navController: r_2?,
    private val variant: Int,
) : Function0<Unit> {
    public override operator fun invoke(): Unit = close()

    private fun close(): Unit {
        sheetState.clearFocus()
        // Every variant takes this path; with a null navController only the sheet call runs.
        when (variant) {
            else -> navController?.goBack()
        }
    }
}
