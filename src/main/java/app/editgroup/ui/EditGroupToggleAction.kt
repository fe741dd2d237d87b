/*
 * Switch handler that flips one of the optional-field flags: 0 budget, 1 date and any other index
 * the message.
 */
package app.editgroup.ui

import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel
import androidx.compose.ui.focus.FocusManager

class EditGroupToggleAction(
    private val index: Int,
    private val focusManager: FocusManager,
    private val viewModel: EditGroupViewModel
) : (Boolean) -> Unit {

    fun toggleFlag(checked: Boolean) {
        // Focus is cleared first, so a text field that is being edited loses focus when a switch
        // changes.
        focusManager.clearFocus()
        // The checked argument is not used; each call negates the flag's current value.
        when (this.index) {
            0 -> {
                viewModel.hasBudgetTextState.value = !viewModel.hasBudgetTextState.value
            }

            1 -> {
                viewModel.hasDateState.value = !viewModel.hasDateState.value
            }

            else -> {
                viewModel.hasMessageState.value = !viewModel.hasMessageState.value
            }
        }
    }

    override fun invoke(checked: Boolean) {
        this.toggleFlag(checked)
    }
}
