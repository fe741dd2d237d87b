/*
 * Recomposes one captured call: invoke passes every stored argument, unchanged and in constructor
 * order, to l0.f3_2.a with the composer it receives.
 */
package app.ui.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Restart lambda: composes the captured call again with updated changed flags.
class ContentLambda(
    val modifier: Modifier,
    val header: ((Composer, Int) -> Unit)?,
    val content: ((Composer, Int) -> Unit)?,
    val footer: ((Composer, Int) -> Unit)?,
    val colors: l0.l1_2,
    val textStyle: b2.d0_2,
    val elevation: Float,
    val onDismiss: (Composer, Int) -> Unit,
    val changedFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The incoming changed value is dropped; the stored flags get bit 0, the force bit, so the
        // restarted call runs instead of skipping.
        l0.f3_2.a(modifier, header, content, footer, colors, textStyle, elevation, onDismiss, composer, updateChangedFlags(changedFlags or 1))
    }
}
