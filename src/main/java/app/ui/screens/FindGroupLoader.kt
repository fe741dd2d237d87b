package app.ui.screens

import app.ui.AlertDialogState
import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.ui.screens.findgroup.FindGroupViewModel
import androidx.navigation.NavController as r_2
import app.util.encodeRouteArgument
import util.CursorUtil

/**
 * Any Exception from the lookup shows a "group not found" dialog instead of navigating.
 */
suspend fun FindGroupLoader(viewModel: FindGroupViewModel, navController: r_2) {
    try {
        val query = viewModel.query.value
        val group: GroupWithUsers = viewModel.repository.syncGroupByShareId(query)
        navController.navigate("group-detail/" + encodeRouteArgument(group), NavigateOptionsLambda)
    } catch (error: Exception) {
        val alertDialogState = AlertDialogState(
            message = CursorUtil.errorText(error, CursorUtil.getString(R.string.group_not_found)),
            onDismiss = { viewModel.dialog.value = NoDialog },
        )
        viewModel.dialog.value = alertDialogState
        CursorUtil.logException(error)
    }
    // Runs after both outcomes, so loading clears even when the lookup fails.
    viewModel.loading.value = false
}
