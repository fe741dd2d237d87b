/*
 * Captures every argument of one composable call, together with its change masks, so that the call
 * can be made again later with a Composer. Invoking the lambda forwards the stored fields, then
 * the supplied composer, then adjusted change masks to kotlin.jvm.internal.k_2.e. The arguments go
 * in the same order as the constructor declares them.
 */
package app.compose.lambdas

import app.ui.compose.ChangedFlags
import app.ui.compose.Composer
import app.ui.compose.HorizontalAlign
import app.ui.compose.Modifier
import app.ui.compose.VerticalAlign
import arrangement.ContentPadding
import arrangement.HorizontalArrangement
import arrangement.VerticalArrangement
import kotlin.jvm.internal.Lambda
import scroll.FlingStrategy

class ComposeCallLambda(
    @JvmField val state: Modifier?,
    @JvmField val scope: ListScrollState?,
    @JvmField val layoutPolicy: ContentPadding?,
    @JvmField val reverse: Boolean,
    @JvmField val enabled: Boolean,
    @JvmField val fillMode: FlingStrategy?,
    @JvmField val clip: Boolean,
    @JvmField val flags: Int,
    @JvmField val contentAlignment: HorizontalAlign?,
    @JvmField val measurePolicy: VerticalArrangement?,
    @JvmField val alignment: VerticalAlign?,
    @JvmField val sizing: HorizontalArrangement?,
    @JvmField val onChange: ((Any?) -> Unit)?,
    @JvmField val changed: Int,
    @JvmField val changed1: Int,
    @JvmField val changedAll: Int
) : Lambda<Unit>(2), (Composer?, Int) -> Unit {

    /**
     * The incoming changedFlags value is ignored. changed is OR-ed with 1 before
     * ChangedFlags.update, changed1 goes through update as it is, and changedAll is passed without
     * any update.
     */
    override operator fun invoke(composer: Composer?, changedFlags: Int) {
        kotlin.jvm.internal.k_2.e(
            state,
            scope,
            layoutPolicy,
            reverse,
            enabled,
            fillMode,
            clip,
            flags,
            contentAlignment,
            measurePolicy,
            alignment,
            sizing,
            onChange,
            composer,
            ChangedFlags.update(changed or 1),
            ChangedFlags.update(changed1),
            changedAll
        )
    }
}
