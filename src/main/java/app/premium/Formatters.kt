package app.premium

import com.revenuecat.purchases.Price
import java.util.Locale
import util.AppUtils

/**
 * Price and message formatting of the premium screen.
 */
object Formatters {

    /** The price as the store shows it. */
    fun formatPrice(price: Price): String = price.formatted

    /** The exact amount and its currency code, shown under the price. */
    fun formatPriceDetail(price: Price): String =
        String.format(Locale.getDefault(), "%.2f %s", price.amountMicros / 1_000_000.0, price.currencyCode)

    /** The error's message, or [fallback] when it has none. */
    fun messageOrDefault(e: Throwable, fallback: String): String = AppUtils.errorText(e, fallback)
}
