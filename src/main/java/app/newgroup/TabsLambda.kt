/*
 * Runs the in-wizard purchase as the block of a coroutine launched from PremiumButton. It buys the
 * offering's "premium_group" package through RevenueCat's suspend API, applies the result to
 * PremiumHelper, and creates the group. PremiumHelper.enabled is lowered for the whole flow.
 */
package app.newgroup

import android.app.Activity
import androidx.navigation.NavController
import app.navigation.openPremium
import app.premium.PremiumHelper
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesTransactionException
import com.revenuecat.purchases.awaitPurchase
import kotlinx.coroutines.CoroutineScope
import util.AppUtils

/**
 * The premium choice on the last step: buys the group premium of [offering]; the purchase token
 * is stored as the pending premium group ("purchased_group") and the group is then created with
 * it. When the store does not take the payment, the premium screen opens instead and no group
 * is created; a purchase the user cancelled leaves the wizard where it is.
 */
internal class TabsLambda(
    private val activity: Activity,
    private val offering: Offering,
    private val viewModel: NewGroupViewModel,
    private val navController: NavController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Held false for the whole store flow, as in the premium screen's purchase.
        PremiumHelper.enabled = false
        try {
            // awaitPurchase suspends until the store flow ends, and throws
            // PurchasesTransactionException when the purchase fails or is cancelled.
            val result = Purchases.sharedInstance.awaitPurchase(
                PurchaseParams.Builder(activity, offering.getPackage("premium_group")).build()
            )
            // Applied before createGroup, so the purchase token is already recorded when the group
            // is created.
            PremiumHelper.applyCustomerInfo(result.customerInfo, result.storeTransaction.purchaseToken)
            viewModel.createGroup(navController)
        } catch (e: PurchasesTransactionException) {
            AppUtils.logException(e)
            // Only a failure the user did not cause opens the premium screen; a cancel returns
            // quietly.
            if (!e.userCancelled) navController.openPremium()
        }
        PremiumHelper.enabled = true
    }
}
