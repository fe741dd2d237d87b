/*
 * Acts as either a dialog-dismiss action or a form-validity check for the add-participant screen,
 * depending on variant. Variants 0 and 1 reset the view model's dialog state to NoDialog and
 * return Unit. Any other variant returns whether the form may be submitted.
 */
package app.ui.addparticipant

import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantViewModel

public class ParticipantFormLambda(
    private val viewModel: AddParticipantViewModel,
    private val variant: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (variant) {
            0, 1 -> {
                viewModel.dialogState.value = NoDialog
                Unit
            }
            else -> isFormValid()
        }

    fun isFormValid(): Boolean =
        when (variant) {
            // Variant 2 needs only a participant passed in (edit mode).
            2 -> viewModel.user != null
            else ->
                if (viewModel.hasValidEmail) {
                    // Both fields are trimmed first, so a name of only spaces counts as empty and
                    // fails the check.
                    !(
                        viewModel.userNameInGroupState.value
                            .trim()
                            .isEmpty() ||
                            viewModel.emailState.value
                                .trim()
                                .isEmpty()
                    )
                } else {
                    !viewModel.userNameInGroupState.value
                        .trim()
                        .isEmpty()
                }
        }
}
