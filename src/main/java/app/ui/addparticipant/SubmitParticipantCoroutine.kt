/*
 * Saves the participant through the repository using the group detail, the current user's id if
 * one is set, the trimmed name and the given email, then navigates back. A failure shows an error
 * dialog and is logged.
 */
package app.ui.addparticipant

import util.AppUtils.errorMessage as toErrorText
import util.AppUtils.logException
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantViewModel
import androidx.navigation.NavController
import app.navigation.navigateBack

public class SubmitParticipantCoroutine(
    private val viewModel: AddParticipantViewModel,
    private val email: String,
    private val navController: NavController,
) : suspend () -> Unit {
    public override suspend operator fun invoke() {
        try {
            viewModel.repository.saveParticipant(
                viewModel.group.detail,
                viewModel.user?.userId,
                viewModel.userNameInGroupState.value.trim(),
                email,
            )
            // Reached only if saving does not throw, so a failed save stays on the screen.
            navController.navigateBack()
        } catch (e: Exception) {
            // The dialog's onConfirm (variant 1) sets dialogState back to NoDialog.
            viewModel.dialogState.value =
                app.ui.AlertDialogState(
                    message = toErrorText(e),
                    onConfirm = ParticipantFormLambda(viewModel, 1),
                )
            logException(e)
        }
        // Runs after both success and a caught exception, so the loading flag is cleared either
        // way.
        viewModel.isLoadingState.value = false
    }
}
