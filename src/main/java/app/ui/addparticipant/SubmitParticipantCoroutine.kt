package app.ui.addparticipant

import app.errors.toErrorText
import app.util.logException
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantViewModel
import k4.r_2

public class SubmitParticipantCoroutine(
    private val viewModel: AddParticipantViewModel,
    private val email: String,
    private val navController: r_2,
) : suspend () -> Unit {
    public override suspend operator fun invoke() {
        // isLoadingState is reset after the try/catch, so it clears on success and on failure
        // alike.
        try {
            viewModel.repository.updateGroup(
                viewModel.group.detail,
                viewModel.user?.userId,
                viewModel.userNameInGroupState.value.trim(),
                email,
            )
            navController.k()
        } catch (e: Exception) {
            // The dialog's onClick (variant 1) sets purchaseState back to NoDialog.
            viewModel.purchaseState =
                app.ui.AlertDialogState(
                    title = e.toErrorText(),
                    onClick = ParticipantFormLambda(viewModel, 1),
                )
            e.logException()
        }
        viewModel.isLoadingState.value = false
    }
}
