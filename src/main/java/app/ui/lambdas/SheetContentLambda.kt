/*
 * Recomposes one captured call by passing all stored values, in constructor order, to l0.f3_2.l
 * with the composer it receives.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Restart lambda: composes the captured call again with updated changed flags.
class SheetContentLambda(
    val modifier: Modifier,
    val selected: Boolean,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val expanded: Boolean,
    val label: String,
    val colors: l0.l1_2,
    val onDismiss: (Composer, Int) -> Unit,
    val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is dropped; the stored flags with bit 0 set are used, so the
        // restarted call runs instead of skipping.
        l0.f3_2.l(modifier, selected, enabled, onClick, expanded, label, colors, onDismiss, composer, updateChangedFlags(changedFlags or 1))
    }
}
