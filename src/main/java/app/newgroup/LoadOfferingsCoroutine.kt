/*
 * Fetches the current offering and stores it on the model, then writes two formatted forms of its
 * premium_group package price into groupCode and errorMessage.
 */
package app.newgroup

import app.newgroup.formatPrice
import app.newgroup.formatPriceValue
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitOfferings

suspend fun loadOfferings(model: NewGroupViewModel) {
    // If fetching fails the function returns without touching the model, so offering keeps its old
    // value.
    val purchases = try { Purchases.sharedInstance.awaitOfferings() } catch (e: Exception) { return }
    try {
        val current = purchases.current
        model.offering = current
        current?.let { pkg ->
            model.groupCode.value = formatPrice(pkg.getPackage("premium_group").product.price)
            model.errorMessage.value = formatPriceValue(pkg.getPackage("premium_group").product.price)
        }
    } catch (e: Exception) {
        // Prices stay unset when the offering can't be read.
    }
}
