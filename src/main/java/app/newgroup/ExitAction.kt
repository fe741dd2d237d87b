/*
 * Runs a dialog or button outcome chosen by index: go back, create the group, or close the dialog
 * and then leave.
 */
package app.newgroup

import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import androidx.navigation.NavController

internal class ExitAction(
    private val viewModel: NewGroupViewModel,
    private val navController: NavController?,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> viewModel.onBack(navController)
            1 -> viewModel.createGroup(navController)
            2 -> viewModel.createGroup(navController)
            // With a null NavController the dialog still closes, but navigateUp is skipped.
            3 -> {
                viewModel.setDialog(NoDialog)
                navController?.navigateUp()
            }
            else -> {
                viewModel.setDialog(NoDialog)
                viewModel.onBack(navController)
            }
        }
    }
}
