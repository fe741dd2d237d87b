/*
 * Builds a layout result for a given width and height. It adds fixed offsets to the two values and
 * passes each axis through ConstraintMath with the stored packed constraints. It then asks the
 * provider's measure scope for a layout with an empty alignment-line map and the caller's
 * placement block.
 */
package app.compose.lambdas

import kotlin.jvm.internal.Lambda
import layoutmath.ConstraintMath
import lazylayout.MeasureProvider
import lazylayout.ProviderHolder
import measure.LayoutResult

class OffsetMeasureLambda(
    @JvmField val provider: MeasureProvider?,
    @JvmField val constraints: Long,
    @JvmField val offsetX: Int,
    @JvmField val offsetY: Int,
    @JvmField val branch: Int
) : Lambda<LayoutResult>(3), (Int, Int, (Any?) -> Unit) -> LayoutResult {

    /**
     * provider must be a ProviderHolder, or the cast throws ClassCastException. Example: x = 100
     * and offsetX = 20 give dx = 120, and 120 is what constrainWidth receives together with
     * constraints.
     */
    fun layout(x: Int, y: Int, placement: (Any?) -> Unit): LayoutResult =
        when (branch) {
            0 -> {
                val dx = x + offsetX
                val dy = y + offsetY
                val l = ConstraintMath.constrainWidth(constraints, dx)
                val t = ConstraintMath.constrainHeight(constraints, dy)
                (provider as ProviderHolder).measureScope.layout(l, t, emptyMap(), placement)
            }
            else -> {
                val dx = x + offsetX
                val dy = y + offsetY
                val l = ConstraintMath.constrainWidth(constraints, dx)
                val t = ConstraintMath.constrainHeight(constraints, dy)
                (provider as ProviderHolder).measureScope.layout(l, t, emptyMap(), placement)
            }
        }

    /**
     * Every branch value, 0 or otherwise, delegates to layout with the same three arguments.
     */
    override operator fun invoke(p1: Int, p2: Int, p3: (Any?) -> Unit): LayoutResult =
        when (branch) {
            0 -> layout(p1, p2, p3)
            else -> layout(p1, p2, p3)
        }
}
