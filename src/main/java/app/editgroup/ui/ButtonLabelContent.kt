/*
 * Supplies the label for a save or cancel button, to be placed inside a button's row. The label
 * text comes from string resources and is styled with the medium label typography; the two shared
 * instances SAVE and CANCEL are the only ones created here.
 */
package app.editgroup.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme.TypographyStyles
import com.dorrolor.amigoinvisible22.R

class ButtonLabelContent(private val kind: Int) {

    companion object {
        @JvmField
        val SAVE = ButtonLabelContent(0)

        @JvmField
        val CANCEL = ButtonLabelContent(1)
    }

    @Composable
    fun RowScope.Content() {
        // Kind 0 (SAVE) shows the save string; any other kind, including CANCEL's 1, falls to the
        // cancel string.
        when (this@ButtonLabelContent.kind) {
            0 -> {
                Text(
                    text = stringResource(R.string.save),
                    style = TypographyStyles.labelMedium
                )
            }

            else -> {
                Text(
                    text = stringResource(R.string.cancel),
                    style = TypographyStyles.labelMedium
                )
            }
        }
    }
}
