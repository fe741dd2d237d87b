package bellebex

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoViewModel
import kotlinx.coroutines.launch

/**
 * Click callback of the paywall purchase buttons. Once an offering is
 * loaded, it runs the matching purchase job on the model's scope.
 *
 * [kind] 0 buys the group premium, and only while a group is shown; any
 * other value buys the unlimited premium.
 *
 * @param model the model the purchase runs against
 * @param activity the host activity, handed to the purchase flow
 * @param kind which purchase this starts
 */
internal class PurchaseClickAction(
    private val model: PremiumInfoViewModel,
    private val activity: Activity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Read once into a local so the null check smart-casts it and the launched job
                // gets the same offering.
                val offering = model.offering
                // Without a shown group or a loaded offering, the click does nothing.
                if (model.groupState.value != null && offering != null) {
                    model.viewModelScope.launch {
                        purchaseGroup(activity, offering, model)
                    }
                }
            }

            else -> {
                val offering = model.offering
                // Clicks before offerings have loaded are ignored.
                if (offering != null) {
                    model.viewModelScope.launch {
                        purchaseUnlimited(activity, offering, model)
                    }
                }
            }
        }
    }
}
