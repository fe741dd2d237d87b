package app.joingroup

import app.navigation.GroupNavigator
import app.navigation.navigateBack
import app.ui.AlertDialogState
import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.ui.screens.joingroup.JoinGroupViewModel
import util.CursorUtil

/**
 * Joins the group under the typed name (GroupRepository.renameGroup is the join call; it stores
 * the group again), then goes back to the group's detail, which shows the new participant. On
 * failure the server's message is shown. isBusy is cleared either way.
 */
suspend fun JoinCoroutine(viewModel: JoinGroupViewModel, navController: GroupNavigator) {
    try {
        viewModel.repository.renameGroup(viewModel.groupState.value.detail, viewModel.joinCode.value.trim())
        navController.navigateBack()
    } catch (error: Exception) {
        viewModel.dialog.value = AlertDialogState(
            message = CursorUtil.errorMessage(error),
            onDismiss = { viewModel.dialog.value = NoDialog },
        )
        CursorUtil.logException(error)
    }
    viewModel.isBusy.value = false
}
