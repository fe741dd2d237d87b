/*
 * Writes a text field's new value into one of four view model inputs: 0 admin name, 1 budget, 2
 * message, and any other index group name.
 */
package app.newgroup

import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel

internal class NameFieldChange(
    private val viewModel: NewGroupViewModel,
    private val index: Int,
) : (String) -> Unit {
    override fun invoke(value: String) {
        when (index) {
            0 -> viewModel.adminNameInput.value = value
            1 -> viewModel.budgetInput.value = value
            2 -> viewModel.messageInput.value = value
            else -> viewModel.groupNameInput.value = value
        }
    }
}
