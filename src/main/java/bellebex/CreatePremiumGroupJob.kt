package bellebex

import android.content.Context
import com.dorrolor.amigoinvisible22.AI22Application
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoViewModel
import app.navigation.navigateBack
import app.ui.AlertDialogState
import util.AppUtils

/**
 * Sends a create-group request for the group of [users] with the given
 * options, then clears the stored purchased group and leaves the screen.
 * Shows an error dialog if any of that fails.
 */
internal suspend fun createPremiumGroup(
    model: PremiumInfoViewModel,
    users: GroupWithUsers,
    isPublic: Boolean,
    groupName: String?,
    maxBudget: Int?
) {
    try {
        // The id field gets only the id from users.detail; isPublic, groupName and maxBudget carry hasToken, the token and the payer's id.
        model.repository.createGroup(
            CreateGroupRequest(
                id = users.detail.id,
                premium = isPublic,
                transactionId = groupName,
                paidByParticipation = maxBudget
            )
        )

        val prefs =
            AI22Application
                .instance
                .getSharedPreferences(
                    "preferences",
                    Context.MODE_PRIVATE
                ).edit()
        // Removed only after createGroup returns, so a failed request keeps the stored purchased
        // group.
        prefs.remove("purchased_group").apply()
        model.purchaseHandler?.navigateBack()
    } catch (e: Exception) {
        val errorMessage =
            AppUtils.errorText(
                e,
                AppUtils.getString(R.string.error_applying_premium)
            )
        // Dismissing uses kind 8, which only clears the dialog and leaves the screen open.
        model.dialog =
            AlertDialogState(
                message = errorMessage,
                onConfirm = { PremiumStateAction(model, 8).invoke() }
            )
        AppUtils.logException(e)
    }

    // Reached after both success and a caught failure, ending the loading state either way.
    model.isLoading = false
}
