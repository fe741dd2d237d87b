package app.ui.screens

import app.ui.AlertDialogState
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.ui.screens.findgroup.FindGroupViewModel
import k4.r_2
import lc.h_2
import ma.l1_2

/**
 * Any Exception from the lookup shows a "group not found" dialog instead of navigating.
 */
suspend fun FindGroupLoader(viewModel: FindGroupViewModel, navController: r_2) {
    try {
        val query = viewModel.query.value
        val group: GroupWithUsers = viewModel.repository.syncGroupByShareId(query)
        navController.h("group-detail/" + h_2.L1(group), NavigateOptionsLambda)
    } catch (error: Exception) {
        val alertDialogState = AlertDialogState(
            message = h_2.X0(error, l1_2.Q(R.string.group_not_found)),
            onDismiss = b2.a_2(12, viewModel),
        )
        viewModel.dialog.value = alertDialogState
        l1_2.S(error)
    }
    // Runs after both outcomes, so loading clears even when the lookup fails.
    viewModel.loading.value = false
}
