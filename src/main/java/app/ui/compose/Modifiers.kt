/*
 * Two Modifier helpers, one that appends a chain only under a condition and one that draws a
 * blurred, offset rounded rectangle behind the content as a coloured shadow.
 */
package app.ui.compose

import android.graphics.BlurMaskFilter
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Applies [modifier] only when [condition] holds. */
fun Modifier.conditional(condition: Boolean, modifier: Modifier.() -> Modifier): Modifier =
    if (condition) then(modifier(Modifier)) else this

/** A soft shadow of [color] behind the content, moved down by [offsetY] dp. */
fun Modifier.coloredShadow(color: Color, alpha: Float, borderRadius: Dp = 0.dp, offsetY: Int = 0, blur: Dp = 20.dp): Modifier =
    drawBehind {
        drawIntoCanvas { canvas ->
            val paint = Paint()
            paint.asFrameworkPaint().apply {
                // The alpha argument replaces the colour's own alpha rather than scaling it.
                this.color = color.copy(alpha = alpha).toArgb()
                maskFilter = BlurMaskFilter(blur.toPx(), BlurMaskFilter.Blur.NORMAL)
            }
            // The rectangle is the content's size moved down by offsetY; with offsetY 3 at a
            // density of 2 it runs from y 6 px to height plus 6 px.
            canvas.drawRoundRect(0f, offsetY.dp.toPx(), size.width, size.height + offsetY.dp.toPx(), borderRadius.toPx(), borderRadius.toPx(), paint)
        }
    }
