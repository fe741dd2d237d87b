/*
 * Small helpers of the new-group wizard: date and store-price formatting, a Pref read, the base
 * type for screen pieces, and a click action. formatPriceValue divides the micro amount by a
 * million and always uses Locale.US. So 1990000 micros in EUR gives "1.99 EUR", with a dot as the
 * separator on every device.
 */
package app.newgroup

import androidx.compose.runtime.Composable
import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import com.revenuecat.purchases.Price
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import prefs.Pref

/** The stored string of [key], "" when there is none. */
fun Pref.H0(key: String): String = getString(key)

/** [date] as [format] writes it; the group's date is sent to the server this way. */
fun formatDate(date: Date, format: DateFormat): String = format.format(date)

/** A price as the store formats it, e.g. "1,99 €". */
fun formatPrice(price: Price): String = price.formatted

/** The amount of a price with its currency, e.g. "1.99 EUR". */
fun formatPriceValue(price: Price): String =
    String.format(Locale.US, "%.2f %s", price.amountMicros / 1_000_000.0, price.currencyCode)

/** A piece of the new-group screen drawn by [composeContent]. */
abstract class ScreenContent {
    // Subclasses must also mark their override @Composable, because it is called from composition.
    @Composable
    abstract fun composeContent()
}

/**
 * Actions on the view model alone. Index 1 creates the group without premium (the free choice
 * on the last step), through the screen's navigator; any other index closes the dialog.
 */
internal class ViewModelAction(
    private val viewModel: NewGroupViewModel,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        when (index) {
            1 -> viewModel.createGroup(viewModel.navigator)
            else -> viewModel.setDialog(NoDialog)
        }
    }
}
