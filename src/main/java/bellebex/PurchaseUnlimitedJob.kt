package bellebex

import android.app.Activity
import app.navigation.navigateBack
import app.premium.PremiumHelper
import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoViewModel
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesTransactionException
import com.revenuecat.purchases.awaitPurchase

/**
 * Launches the unlimited-premium purchase flow for [offering], applies the
 * resulting customer info, links the premium to the displayed group and
 * leaves the screen. Purchase errors are reported to [model].
 *
 * @param activity the host activity, handed to the purchase flow
 * @param offering the offering to purchase from
 */
internal suspend fun purchaseUnlimited(
    activity: Activity,
    offering: Offering,
    model: PremiumInfoViewModel
) {
    // Held false during the store flow and set back after the try, on both success and reported
    // errors.
    PremiumHelper.enabled = false
    try {
        val result =
            Purchases.sharedInstance.awaitPurchase(
                PurchaseParams.Builder(
                    activity,
                    offering.getPackage("unlimited_premium")
                ).build()
            )
        PremiumHelper.applyCustomerInfo(
            customerInfo = result.customerInfo,
            token = result.storeTransaction.purchaseToken,
        )
        // Links only after the customer info is applied, and before leaving the screen.
        model.activatePremiumGroup()
        // Navigation is skipped when no purchase handler is set.
        model.purchaseHandler?.navigateBack()
    } catch (e: PurchasesTransactionException) {
        model.onPurchaseError(e)
    }

    PremiumHelper.enabled = true
}
