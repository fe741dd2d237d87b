package bellebex

import android.app.Activity
import app.premium.PremiumHelper
import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoViewModel
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesTransactionException
import com.revenuecat.purchases.awaitPurchase

/**
 * Launches the group-premium purchase flow for [offering], applies the
 * resulting customer info and hands the purchase on to [model]. Purchase
 * errors are reported to [model].
 *
 * @param activity the host activity, handed to the purchase flow
 * @param offering the offering to purchase from
 */
internal suspend fun purchaseGroup(
    activity: Activity,
    offering: Offering,
    model: PremiumInfoViewModel
) {
    // Held false for the whole store flow and set back after both the success and the
    // reported-error path.
    PremiumHelper.enabled = false
    try {
        val result =
            Purchases.sharedInstance.awaitPurchase(
                PurchaseParams.Builder(
                    activity,
                    offering.getPackage("premium_group")
                ).build()
            )
        // Applied before the model handoff, so that step sees the new customer info.
        PremiumHelper.applyCustomerInfo(
            customerInfo = result.customerInfo,
            token = result.storeTransaction.purchaseToken,
        )

        // Unlike the unlimited purchase, this does not leave the screen.
        model.purchaseGroup()
    } catch (e: PurchasesTransactionException) {
        model.onPurchaseError(e)
    }

    PremiumHelper.enabled = true
}
