/*
 * Stand-in for the RevenueCat Purchases SDK (billing), which needs the vendor's and the store's
 * servers. It lists a small catalog and answers unpaid: a purchase is refused, a restore finds
 * nothing. Only a test's own call to grantPurchaseForTest makes a purchase go through.
 */
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import java.util.Date

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

class PurchasesConfiguration(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class StoreProduct(val id: String, val price: Price)

class Package(val identifier: String, val product: StoreProduct)

class Offering(val identifier: String, val availablePackages: List<Package>) {
    fun getPackage(identifier: String): Package =
        availablePackages.firstOrNull { it.identifier == identifier }
            ?: throw NoSuchElementException("No package $identifier in offering ${this.identifier}")
}

class Offerings(val current: Offering?)

class EntitlementInfo(val identifier: String, val isActive: Boolean, val latestPurchaseDate: Date)

class EntitlementInfos(private val all: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class CustomerInfo(val entitlements: EntitlementInfos)

class StoreTransaction(val productIds: List<String>, val purchaseToken: String, val purchaseTime: Date)

class PurchaseResult(val storeTransaction: StoreTransaction, val customerInfo: CustomerInfo)

class PurchaseParams(val activity: Activity, val packageToPurchase: Package) {
    class Builder(private val activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(activity, packageToPurchase)
    }
}

enum class PurchasesErrorCode { PurchaseCancelledError, StoreProblemError, PurchaseNotAllowedError, PaymentPendingError }

class PurchasesTransactionException(val code: PurchasesErrorCode, val userCancelled: Boolean, message: String) : Exception(message)

class Purchases private constructor(val configuration: PurchasesConfiguration) {

    private var listener: UpdatedCustomerInfoListener? = null

    /** Purchases a test granted, by product id: the token of each, and when it was made. */
    private val granted = LinkedHashMap<String, StoreTransaction>()

    fun setUpdatedCustomerInfoListener(listener: UpdatedCustomerInfoListener) {
        this.listener = listener
    }

    /** Makes the next purchases of [productId] go through with [purchaseToken]. For tests only. */
    fun grantPurchaseForTest(productId: String, purchaseToken: String) {
        granted[productId] = StoreTransaction(listOf(productId), purchaseToken, Date())
    }

    /**
     * Each granted product becomes an active entitlement keyed by its product id, even before it
     * is bought; the real SDK keys entitlements by identifiers set up in the RevenueCat dashboard.
     */
    internal fun customerInfo() = CustomerInfo(
        EntitlementInfos(granted.mapValues { (id, transaction) -> EntitlementInfo(id, true, transaction.purchaseTime) })
    )

    internal fun offerings() = Offerings(
        Offering(
            "default",
            listOf(
                Package("premium_group", StoreProduct("premium_group", Price("1,99 €", 1_990_000, "EUR"))),
                Package("unlimited_premium", StoreProduct("unlimited_premium", Price("4,99 €", 4_990_000, "EUR"))),
            )
        )
    )

    internal fun purchase(params: PurchaseParams): PurchaseResult {
        val transaction = granted[params.packageToPurchase.product.id]
            ?: throw PurchasesTransactionException(
                PurchasesErrorCode.PurchaseNotAllowedError, false, "The store is not available: nothing was charged"
            )
        val info = customerInfo()
        listener?.onReceived(info)
        return PurchaseResult(transaction, info)
    }

    companion object {
        @JvmStatic
        var logLevel: LogLevel = LogLevel.INFO

        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases.configure has not been called")

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }
    }
}

/**
 * Never fails or waits; the real call fetches offerings from RevenueCat's servers and throws
 * PurchasesException on failure.
 */
suspend fun Purchases.awaitOfferings(): Offerings = offerings()

/**
 * Returns without suspending or showing a purchase screen; the real call waits for the store's
 * purchase flow.
 */
suspend fun Purchases.awaitPurchase(purchaseParams: PurchaseParams): PurchaseResult = purchase(purchaseParams)

suspend fun Purchases.awaitRestore(): CustomerInfo = customerInfo()
