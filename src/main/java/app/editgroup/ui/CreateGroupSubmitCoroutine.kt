/*
 * Builds a create-group request from the edit screen's view-model state, sends it through the
 * repository and, on success, navigates back. Any exception is shown in an alert dialog and
 * logged. Whatever the outcome, the saving flag is cleared at the end, so the caller is expected
 * to have set it before launching this.
 */
package app.editgroup.ui

import androidx.navigation.NavController
import app.navigation.navigateBack
import app.ui.AlertDialogState
import util.AppUtils
import util.AppUtils.errorMessage
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal suspend fun createGroupSubmit(
    viewModel: EditGroupViewModel,
    groupNavigator: NavController
) {
    try {
        // Optional fields are sent as an empty string when their switch is off; budget and message
        // also become empty when they hold only whitespace, e.g. "  25 " is sent as "25" but "   "
        // is sent as "".
        val createGroupRequest: CreateGroupRequest = CreateGroupRequest(
            viewModel.getGroup().detail.id,
            viewModel.nameState.value.trim(),
            if (viewModel.hasBudgetTextState.value && viewModel.budgetTextState.value.trim().length > 0)
                viewModel.budgetTextState.value.trim()
            else "",
            if (viewModel.hasDateState.value)
                viewModel.dateState.value?.let {
                    formatDate(
                        it,
                        SimpleDateFormat(
                            "dd/MM/yyyy",
                            Locale.getDefault()
                        )
                    )
                }
            else "",
            if (viewModel.hasMessageState.value && viewModel.messageState.value.trim().length > 0)
                viewModel.messageState.value.trim()
            else "",
        )
        viewModel.repository.createGroup(createGroupRequest)
        groupNavigator.navigateBack()
    } catch (ex: Exception) {
        // Dismissing this dialog runs DialogDismissAction index 4, which falls to its default case
        // and resets dialogState to NoDialog.
        viewModel.dialogState.value = AlertDialogState(
            message = errorMessage(ex),
            onDismiss = DialogDismissAction(4, viewModel)
        )
        AppUtils.logException(ex)
    }
    // Runs after both the success and the failure path; on success the navigation back has already
    // been requested.
    viewModel.isSavingState.value = false
}

/** The picked date in the form the server keeps, "dd/MM/yyyy". */
private fun formatDate(date: Date, format: SimpleDateFormat): String = format.format(date)
