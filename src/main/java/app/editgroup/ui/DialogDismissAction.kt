/*
 * Function objects that close or query parts of the edit-group dialogs, chosen by index.
 */
package app.editgroup.ui

import app.ui.NoDialog
import app.util.formatDisplayDate as convertDate
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel

class DialogDismissAction(
    private val index: Int,
    private val viewModel: EditGroupViewModel
) : () -> Any? {

    fun dismiss() {
        when (this.index) {
            0, 1 -> {
                viewModel.showDatePickerState.value = false
            }

            else -> {
                viewModel.dialogState.value = NoDialog
            }
        }
    }

    /**
     * Indices 0, 1 and 4 and above give the same effects as dismiss and return Unit. Index 2
     * returns the picked date formatted for display, or null when none is picked. Index 3 returns
     * whether the name is non-empty, without trimming.
     */
    override fun invoke(): Any? {
        when (this.index) {
            0, 1 -> {
                viewModel.showDatePickerState.value = false
                return Unit
            }

            2 -> {
                return viewModel.dateState.value?.let {
                    convertDate(it)
                }
            }

            3 -> {
                return viewModel.nameState.value.length > 0
            }

            else -> {
                viewModel.dialogState.value = NoDialog
                return Unit
            }
        }
    }
}
