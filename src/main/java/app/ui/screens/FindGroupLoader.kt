/*
 * Looks up a group by the share id held in the view model's query and, on success, navigates to
 * its detail route with the group encoded as the argument. On any exception it shows an alert with
 * error text and logs the error instead.
 */
package app.ui.screens

import app.ui.AlertDialogState
import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.ui.screens.findgroup.FindGroupViewModel
import androidx.navigation.NavController
import app.util.encodeRouteArgument
import util.AppUtils

suspend fun FindGroupLoader(viewModel: FindGroupViewModel, navController: NavController) {
    try {
        val query = viewModel.query.value
        val group: GroupWithUsers = viewModel.repository.syncGroupByShareId(query)
        navController.navigate("group-detail/" + encodeRouteArgument(group), NavigateOptionsLambda)
    } catch (error: Exception) {
        viewModel.dialog.value = AlertDialogState(
            message = AppUtils.errorText(error, AppUtils.getString(R.string.group_not_found)),
            onDismiss = { viewModel.dialog.value = NoDialog },
        )
        AppUtils.logException(error)
    }
    // Runs after either path, so loading is cleared on both success and failure.
    viewModel.loading.value = false
}
