package app.ui.addparticipant

import app.ui.goBack
import d1.f_2
import k4.r_2

public class CloseSheetLambda(
    private val sheetState: f_2,
    private val navController: r_2?,
    private val variant: Int,
) : Function0<Unit> {
    public override operator fun invoke(): Unit = close()

    private fun close(): Unit {
        f_2.a(sheetState)
        // Every variant takes this path; with a null navController only the sheet call runs.
        when (variant) {
            else -> navController?.goBack()
        }
    }
}
