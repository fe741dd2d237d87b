/*
 * Handles a back or advance press in the new-group flow, chosen by index: index 0 asks the user to
 * confirm leaving, and any other index moves forward from the current step. Both paths clear focus
 * first. The confirmation is an alert dialog stored on the view model, whose buttons are further
 * callback objects: ExitAction with index 3 confirms and ViewModelAction with index 3 dismisses.
 * Step ordinals outside 0 to 2 fall through the inner when and change nothing.
 */
package app.newgroup

import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import androidx.navigation.NavController
import util.AppUtils
import app.newgroup.NewGroupStep as GroupStep
import app.ui.AlertDialogState
import androidx.compose.ui.focus.FocusManager

internal class BackHandlerAction(
    private val focusManager: FocusManager,
    private val viewModel: NewGroupViewModel,
    private val navController: NavController,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                focusManager.clearFocus()
                // The dialog is only set on the view model here; confirming clears it and
                // navigates up through ExitAction index 3.
                viewModel.setDialog(
                    AlertDialogState(
                        title = AppUtils.getString(R.string.atention),
                        message = AppUtils.getString(R.string.create_exit_confirm),
                        confirmText = AppUtils.getString(R.string.exit),
                        dismissText = AppUtils.getString(R.string.cancel),
                        dismissable = true,
                        onConfirm = ExitAction(viewModel, navController, 3),
                        onDismiss = ViewModelAction(viewModel, 3),
                    )
                )
            }
            else -> {
                focusManager.clearFocus()
                // Advance to the following step by the ordinal of the current one
                when (viewModel.getCurrentStep().ordinal) {
                    0 -> viewModel.setCurrentStep(GroupStep.GROUP_BUDGET_DATE_AND_MESSAGE)
                    1 -> viewModel.setCurrentStep(GroupStep.ADMIN_NAME)
                    2 -> {
                        // At ordinal 2, premium users create the group and others are sent to the
                        // premium step.
                        if (viewModel.isPremium) {
                            viewModel.createGroup(navController)
                        } else {
                            viewModel.setCurrentStep(GroupStep.CONFIRM_INFO)
                        }
                    }
                }
            }
        }
    }
}
