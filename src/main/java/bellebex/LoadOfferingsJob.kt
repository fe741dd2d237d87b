package bellebex

import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoViewModel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitOfferings

/**
 * Fetches the current RevenueCat offering and refreshes the displayed
 * prices. Ignores eventual errors.
 */
internal suspend fun loadOfferings(model: PremiumInfoViewModel) {
    // Any failure keeps the previous offering and prices.
    try {
        val offerings = Purchases.sharedInstance.awaitOfferings()
        // current may be null, and the purchase buttons then stay inert.
        model.offering = offerings.current
        model.updatePrices()
    } catch (_: Exception) {
        // Ignores
    }
}
