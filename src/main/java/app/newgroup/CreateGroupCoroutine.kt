/*
 * Builds a group-creation request from the new-group form state and sends it through the model's
 * repository. On success it clears the stored purchase flag and opens the group detail screen. Any
 * exception thrown on that path, including from the request or the navigation, becomes an alert
 * dialog and is logged. isLoading is set back to false after either outcome.
 */
package app.newgroup

import app.util.encodeRouteArgument
import util.AppUtils.errorMessage as toErrorText
import app.ui.AlertDialogState
import app.ui.NoDialog
import util.AppUtils
import com.dorrolor.amigoinvisible22.AI22Application
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import androidx.navigation.NavController

suspend fun createGroup(model: NewGroupViewModel, isPremium: Boolean, inviteCode: String?, navigator: NavController?) {
    try {
        val repository = model.repository
        val messageInput = model.messageInput
        val budgetInput = model.budgetInput
        val groupName = model.groupNameInput.value.trim()
        val adminName = model.adminNameInput.value.trim()
        // Budget is sent only when its switch is on and the trimmed input is non-blank, e.g. " 20
        // " gives "20" and "  " gives null.
        val budget = if (!model.hasBudget.value || budgetInput.value.trim().isEmpty()) null else budgetInput.value.trim()
        val dateText = if (!model.hasDate.value) null else model.selectedDate.value?.let {
            formatDate(it, SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()))
        }
        val message = if (!model.hasMessage.value || messageInput.value.trim().isEmpty()) null else messageInput.value.trim()
        val responseGroup = repository.createGroup(CreateGroupRequest(
            name = groupName, budget = budget, date = dateText, message = message,
            userName = adminName, premium = isPremium, transactionId = inviteCode
        ))
        // Reached only after createGroup returns, so a failed request keeps the purchased_group
        // entry; mode 0 is the private mode.
        AI22Application.instance.getSharedPreferences("preferences", 0).edit().remove("purchased_group").apply()
        navigator?.navigate(
            "group-detail/${encodeRouteArgument(responseGroup)}",
            NavigateLambda
        )
    } catch (e: Exception) {
        model.setDialog(AlertDialogState(
            onConfirm = { model.setDialog(NoDialog) },
            message = toErrorText(e)
        ))
        AppUtils.logException(e)
    }
    model.isLoading.value = false
}
