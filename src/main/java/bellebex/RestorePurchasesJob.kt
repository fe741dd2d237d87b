package bellebex

import app.premium.PremiumHelper
import app.premium.PremiumType as PremiumLevel
import app.ui.AlertDialogState
import util.AppUtils
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoViewModel

/**
 * Restores existing purchases from the store. A restored unlimited premium
 * is linked to the displayed group. Shows a success dialog when any
 * premium was restored, otherwise the unavailable message, which is also
 * shown on errors.
 */
internal suspend fun restorePurchases(model: PremiumInfoViewModel) {
    // Held false during the restore and set back once a dialog is chosen.
    PremiumHelper.enabled = false

    try {
        // A failed restore (null) counts as nothing restored.
        val premium = PremiumHelper.restorePurchases(false) ?: PremiumLevel.NONE
        // Only an unlimited premium is linked to the shown group; other levels just show success.
        if (premium == PremiumLevel.UNLIMITED) model.activatePremiumGroup()

        model.isLoading = false

        if (premium != PremiumLevel.NONE) {
            // Dismissing uses kind 2, which also closes the screen.
            model.dialog =
                AlertDialogState(
                    title = AppUtils.getString(R.string.done),
                    message = AppUtils.getString(R.string.restore_success),
                    onConfirm = { PremiumStateAction(model, 2).invoke() }
                )
        } else {
            model.onNothingToRestore()
        }
    } catch (_: Exception) {
        model.onNothingToRestore()
    }

    PremiumHelper.enabled = true
}
