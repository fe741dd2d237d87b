package app.editgroup.ui

import androidx.compose.runtime.Composable
import app.ui.components.DialogButton
import app.ui.components.FormTextField
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel

/**
 * Index selects the content: 0 is the confirm button, 1 is the budget field, and anything else is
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
                // Action 1 only hides the date picker. It does not change the chosen date.
                DialogButton(
                    onClick = DialogDismissAction(1, viewModel),
                    content = EditGroupLabels.confirmButtonContent
                )
            }

            1 -> {
                FormTextField(
                    enabled = true,
                    text = viewModel.budgetTextState.value,
                    lines = 5,
                    textPattern = 3,
                    capitalizationCat = 20,
                    minLength = 0,
                    action = EditGroupFieldUpdater(1, viewModel)
                )
            }

            else -> {
                // This field is multi-line, unlike the budget field, and writes messageState
                // through updater 2.
                FormTextField(
                    enabled = true,
                    text = viewModel.messageState.value,
                    lines = 5,
                    textPattern = 3,
                    capitalizationCat = 90,
                    minLength = 0,
                    singleLine = false,
                    action = EditGroupFieldUpdater(2, viewModel)
                )
            }
        }
    }
}
