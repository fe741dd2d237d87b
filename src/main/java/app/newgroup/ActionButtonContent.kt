/*
 * Draws the text label inside a row-scoped button, chosen by a variant number, with two shared
 * instances for the save and cancel buttons.
 */
package app.newgroup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorrolor.amigoinvisible22.R
import app.theme.TypographyStyles

internal class ActionButtonContent(
    private val variant: Int,
) {
    @Composable
    fun RowScope.drawContent() {
        // Only 0 maps to save; any other variant, not just 1, shows cancel.
        when (variant) {
            0 -> Text(stringResource(R.string.save), style = TypographyStyles.labelLarge)
            else -> Text(stringResource(R.string.cancel), style = TypographyStyles.labelLarge)
        }
    }

    companion object {
        val SAVE_BUTTON = ActionButtonContent(0)
        val CANCEL_BUTTON = ActionButtonContent(1)
    }
}
