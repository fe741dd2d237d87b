/*
 * Renders one piece of the edit-group form chosen by index, wiring each control to view-model
 * state through the shared action classes. Text fields read their current value from the view
 * model and write back through EditGroupFieldUpdater, so what is shown and what is submitted come
 * from the same state.
 */
package app.editgroup.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.TextButton
import app.ui.components.FormTextField
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel

/**
 * Index selects the content: 0 is the date dialog's cancel button, 1 is the budget field, and anything else is
 * the message field.
 */
class EditGroupFieldsContent(
    private val index: Int,
    private val viewModel: EditGroupViewModel
) {

    @Composable
    fun Content() {
        when (this@EditGroupFieldsContent.index) {
            0 -> {
                TextButton(
                    onClick = DialogDismissAction(1, viewModel)::dismiss,
                    content = EditGroupLabels.cancelButtonContent
                )
            }

            1 -> {
                // Budget input is capped at 20 characters; updater 1 stores each change in
                // budgetTextState.
                FormTextField(
                    enabled = true,
                    text = viewModel.budgetTextState.value,
                    textAlign = TextAlign.Start,
                    maxLines = 3,
                    maxLength = 20,
                    startPadding = 0f,
                    action = EditGroupFieldUpdater(1, viewModel)
                )
            }

            else -> {
                // Message input allows 90 characters across several lines; updater 2 stores each
                // change in messageState.
                FormTextField(
                    enabled = true,
                    text = viewModel.messageState.value,
                    textAlign = TextAlign.Start,
                    maxLines = 3,
                    maxLength = 90,
                    startPadding = 0f,
                    singleLine = false,
                    action = EditGroupFieldUpdater(2, viewModel)
                )
            }
        }
    }
}
