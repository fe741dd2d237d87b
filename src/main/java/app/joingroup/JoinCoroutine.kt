/*
 * A suspend helper that the join screen launches: the repository call and the back navigation run
 * in sequence, so navigation happens only when joinGroup returns. Any exception instead leaves the
 * screen open with an alert, and dismissing that alert resets the dialog to NoDialog.
 */
package app.joingroup

import androidx.navigation.NavController
import app.navigation.navigateBack
import app.ui.AlertDialogState
import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.ui.screens.joingroup.JoinGroupViewModel
import util.AppUtils

/**
 * Joins the group under the typed name (GroupRepository.joinGroup stores the group again), then
 * goes back to the group's detail, which shows the new participant. On failure the server's
 * message is shown. isBusy is cleared either way.
 */
suspend fun JoinCoroutine(viewModel: JoinGroupViewModel, navController: NavController) {
    try {
        // The name is trimmed here, so leading and trailing spaces never reach joinGroup.
        viewModel.repository.joinGroup(viewModel.groupState.value.detail, viewModel.userName.value.trim())
        navController.navigateBack()
    } catch (error: Exception) {
        viewModel.dialog.value = AlertDialogState(
            message = AppUtils.errorMessage(error),
            onDismiss = { viewModel.dialog.value = NoDialog },
        )
        AppUtils.logException(error)
    }
    viewModel.isBusy.value = false
}
