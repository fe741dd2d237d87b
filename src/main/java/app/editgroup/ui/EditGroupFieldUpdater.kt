/*
 * Writes text field input into the view-model state chosen by index: 0 sets the name, 1 the budget
 * text and any other index the message, as typed; trimming happens only on submit.
 */
package app.editgroup.ui

import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel

class EditGroupFieldUpdater(
    private val index: Int,
    private val viewModel: EditGroupViewModel
) : (String) -> Unit {

    override fun invoke(value: String) {
        when (this.index) {
            0 -> {
                viewModel.nameState.value = value
            }

            1 -> {
                viewModel.budgetTextState.value = value
            }

            else -> {
                viewModel.messageState.value = value
            }
        }
    }
}
