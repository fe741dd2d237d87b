/*
 * Submit action for the add-participant form, chosen by variant. Variant 0 clears focus and opens
 * the premium info. Any other variant clears focus, picks the email to save and checks it against
 * an email pattern. It then either shows an error dialog or sets loading and starts the save in
 * the view model's scope.
 */
package app.ui.addparticipant

import androidx.lifecycle.viewModelScope
import util.AppUtils
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantViewModel
import androidx.compose.ui.focus.FocusManager
import java.util.UUID
import java.util.regex.Pattern
import androidx.navigation.NavController
import kotlinx.coroutines.launch

public class SubmitEmailLambda(
    private val focusManager: FocusManager,
    private val viewModel: AddParticipantViewModel,
    private val navController: NavController,
    private val variant: Int,
) : Function0<Unit> {
    public override operator fun invoke(): Unit {
        when (variant) {
            0 -> {
                focusManager.clearFocus()
                viewModel.openPremiumInfo(navController)
            }

            else -> {
                // The focus is cleared before validation, so it happens whether or not the email
                // passes.
                focusManager.clearFocus()

                // Participants without an e-mail get a generated placeholder address.
                val email =
                    if (viewModel.hasValidEmail) {
                        // Trimming here means the same value is both validated and saved.
                        viewModel.emailState.value.trim()
                    } else {
                        "${UUID.randomUUID()}@gift-draw-mail.example"
                    }

                val isValid =
                    Pattern
                        .compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}")
                        .matcher(email)
                        .matches()

                if (!isValid) {
                    // The dialog's onConfirm (variant 0) sets dialogState back to NoDialog.
                    viewModel.dialogState.value =
                        app.ui.AlertDialogState(
                            message = AppUtils.getString(R.string.email_invalid),
                            onConfirm = ParticipantFormLambda(viewModel, 0),
                        )
                } else {
                    // Loading is set before the launch, and SubmitParticipantCoroutine clears it
                    // once the save succeeds or fails.
                    viewModel.isLoadingState.value = true
                    viewModel.viewModelScope.launch {
                        SubmitParticipantCoroutine(viewModel, email, navController).invoke()
                    }
                }
            }
        }
    }
}
