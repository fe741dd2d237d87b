package app.grouplist.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * Modifier applied through `conditional`: a 3.dp indigo border with 30.dp rounded corners.
 */
object ConditionalModifier : (Modifier) -> Modifier {
    /**
     * The border is appended after the incoming modifier. It wraps whatever size and padding
     * earlier modifiers set.
     */
    override fun invoke(modifier: Modifier): Modifier =
        modifier.border(
            BorderStroke(3.dp, AppColors.indigo),
            RoundedCornerShape(30.dp)
        )
}
