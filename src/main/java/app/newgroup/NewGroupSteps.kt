/*
 * Draws the body of one new-group step, chosen by a step number, from view model state. Each text
 * field reads its value from a view model input and writes edits back through NameFieldChange,
 * whose index picks that same input, so the two must stay paired. Steps 0 and 4 wrap their field
 * with a prompt and an info note, step 1 is a single button, and any step above 4 shows the
 * premium pitch.
 */
package app.newgroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import app.theme.AppColors
import app.theme.TypographyStyles

internal class NewGroupSteps(
    private val viewModel: NewGroupViewModel,
    private val step: Int,
) {
    @Composable
    fun drawStep() {
        // Field limits differ per step: admin name 30 characters over 2 lines, then budget 20,
        // message 90 and group name 40, each over 3 lines.
        when (step) {
            0 -> Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
            ) {
                Text(stringResource(R.string.tell_us_your_name), color = AppColors.darkBlue, textAlign = TextAlign.Start, style = TypographyStyles.bodyLarge)
                EntryField(enabled = true, value = viewModel.adminNameInput.value, textAlign = TextAlign.Start, maxLines = 2, maxLength = 30, onValueChange = NameFieldChange(viewModel, 0))
                InfoNote(text = stringResource(R.string.tell_us_your_name_text), icon = R.drawable.icon_alert)
            }
            // Step 1 has no field; its click goes to the view model through ViewModelAction index
            // 1, and its label comes from the shared primary button content.
            1 -> TextButton(onClick = ViewModelAction(viewModel, 1), content = ButtonContents.primary)
            // Steps 2 and 3 set startPadding to 0 and are bare fields, without the surrounding
            // column, prompt or note.
            2 -> EntryField(enabled = true, value = viewModel.budgetInput.value, textAlign = TextAlign.Start, maxLines = 3, maxLength = 20, startPadding = 0f, onValueChange = NameFieldChange(viewModel, 1))
            // Only this field passes singleLine = false, so the message may span lines, still
            // capped at 3 by maxLines.
            3 -> EntryField(enabled = true, value = viewModel.messageInput.value, textAlign = TextAlign.Start, maxLines = 3, maxLength = 90, startPadding = 0f, singleLine = false, onValueChange = NameFieldChange(viewModel, 2))
            4 -> Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
            ) {
                Text(stringResource(R.string.add_name), color = AppColors.darkBlue, textAlign = TextAlign.Start, style = TypographyStyles.bodyLarge)
                EntryField(enabled = true, value = viewModel.groupNameInput.value, textAlign = TextAlign.Start, maxLines = 3, maxLength = 40, onValueChange = NameFieldChange(viewModel, 3))
                InfoNote(text = stringResource(R.string.add_name_info), icon = R.drawable.icon_alert)
            }
            else -> Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(painter = painterResource(R.drawable.icon_star), contentDescription = "")
                // The bottom padding adds to the 10 dp column spacing, so the heading sits 25 dp
                // above the first feature line.
                Text(stringResource(R.string.get_premium_text), modifier = Modifier.padding(bottom = 15.dp), color = AppColors.darkBlue, textAlign = TextAlign.Center, style = TypographyStyles.titleLarge)
                // Nine feature lines follow in a fixed order, each from its own string resource.
                PremiumFeature(text = stringResource(R.string.premium_exclusions))
                PremiumFeature(text = stringResource(R.string.premium_send_by))
                PremiumFeature(text = stringResource(R.string.premium_no_email))
                PremiumFeature(text = stringResource(R.string.premium_no_ads))
                PremiumFeature(text = stringResource(R.string.premium_full_edit))
                PremiumFeature(text = stringResource(R.string.premium_help))
                PremiumFeature(text = stringResource(R.string.premium_reliability))
                PremiumFeature(text = stringResource(R.string.premium_highlight_name))
                PremiumFeature(text = stringResource(R.string.premium_support_devs))
                // Laid out but drawn fully transparent
                Box(Modifier.alpha(0f)) {
                    // The button still takes up its full size, so the column is as tall as it
                    // would be if the button were visible.
                    PremiumButton(viewModel)
                }
            }
        }
    }
}
