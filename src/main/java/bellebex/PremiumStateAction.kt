package bellebex

import androidx.lifecycle.viewModelScope
import app.navigation.closeScreen
import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoViewModel
import kotlinx.coroutines.launch

/**
 * Parameterless callbacks of the premium screen.
 *
 * [kind] picks the action: 0 starts restoring the purchases, 1 and 2 clear
 * the dialog and close the screen, 4 to 6 answer questions about the shown
 * group, and any other value only clears the dialog.
 *
 * @param model the model the action operates on
 * @param kind which action to run
 */
internal class PremiumStateAction(
    private val model: PremiumInfoViewModel,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                // The restore job clears this once the store call returns.
                model.isLoading = true
                model.viewModelScope.launch {
                    restorePurchases(model)
                }
                Unit
            }

            1, 2 -> {
                model.dialog = NoDialog
                // Kind 2 is the restore success dismiss, so it leaves the screen.
                model.purchaseHandler?.closeScreen()
                Unit
            }

            4 -> {
                model.groupState.value?.detail?.currentUserInGroup ?: false
            }

            5 -> {
                model.groupState.value == null
            }

            6 -> {
                // Without a group this defaults to true, while kind 4 defaults to false.
                model.groupState.value?.detail?.currentUserIsAdmin ?: true
            }

            else -> {
                // Kind 8, the create-group error dismiss, lands here and keeps the screen open.
                model.dialog = NoDialog
                Unit
            }
        }
}
