package app.editgroup.ui

import app.navigation.GroupNavigator
import app.ui.AlertDialogState
import app.util.CursorUtil
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Clears isSavingState when it finishes, whether the request succeeded or failed.
 */
internal suspend fun createGroupSubmit(
    viewModel: EditGroupViewModel,
    groupNavigator: GroupNavigator
) {
    try {
        val createGroupRequest: CreateGroupRequest = CreateGroupRequest(
            viewModel.currentGroup().detail.id,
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
        // Navigates back only if createGroup returned without throwing.
        groupNavigator.navigateBack()
    } catch (ex: Exception) {
        viewModel.dialogState.value = AlertDialogState(
            text = errorMessage(ex),
            onDismiss = DialogDismissAction(4, viewModel)
        )
        CursorUtil.logException(ex)
    }
    viewModel.isSavingState.value = false
}
