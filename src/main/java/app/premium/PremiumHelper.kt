package app.premium

import android.content.Context
import com.dorrolor.amigoinvisible22.AI22Application
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.awaitRestore
import prefs.Pref
import util.AppUtils

object PremiumHelper {

    // Returns the type of local premium that was granted
    fun applyCustomerInfo(customerInfo: CustomerInfo, token: String? = "revenueCat-token", silent: Boolean = false): PremiumType {

        // Group is checked first and unlimited last, so unlimited wins if both are received
        var type = PremiumType.NONE

        // If received group premium and not already received in this moment, apply.
        customerInfo.entitlements["premium_group"]?.let {
            // Comparing purchase dates means repeated calls with the same group purchase return
            // NONE instead of GROUP again.
            if (it.isActive && Pref.getString("last_purchased_group") != it.latestPurchaseDate.toString()) {
                type = PremiumType.GROUP
                Pref.putString("last_purchased_group", it.latestPurchaseDate.toString()) // updated also when silent
                if (!silent) {
                    AppUtils.log("Pending premium group detected -> applying & update -> new last date: " + it.latestPurchaseDate)
                    // The token must be non-null here; the default value satisfies this.
                    Pref.putString("purchased_group", token!!)
                }
            }
        }

        // If received unlimited premium and not already set locally, apply. Otherwise remove a local one.
        customerInfo.entitlements["unlimited_premium"].let {
            if (it != null && it.isActive) {
                // Applied only when nothing is stored yet, so a repeat call does not report
                // UNLIMITED again.
                if (Pref.getString("premium") == "") {
                    type = PremiumType.UNLIMITED
                    AppUtils.log("Premium unlimited detected -> applying")
                    Pref.putString("premium", token!!)
                }
            }
            else {
                // Runs whenever the entitlement is missing or inactive, so an expired subscription
                // also clears the local value.
                if (Pref.getString("premium") != "") {
                    AppUtils.log("Fake premium unlimited detected -> deleting")
                    AI22Application.appContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().remove("premium").apply()
                }
            }
        }

        return type
    }


    @JvmField
    var enabled = true

    /**
     * Returns null on any failure, so callers can tell a failed restore from NONE.
     */
    suspend fun restorePurchases(silent: Boolean): PremiumType? = try {
        AppUtils.log("Restoring purchases...")
        val customerInfo = Purchases.sharedInstance.awaitRestore()
        // Set only after awaitRestore succeeds; an exception skips this flag.
        AI22Application.appContext().getSharedPreferences("preferences", Context.MODE_PRIVATE).edit().putBoolean("purchases_restored", true).apply()
        applyCustomerInfo(customerInfo, silent = silent)
    } catch (e: Exception) {
        AppUtils.log("Restore error: $e")
        null
    }
}
