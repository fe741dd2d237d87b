/*
 * Draws the new-group configuration screen: a title and three switch rows for budget, date and
 * message, each revealing its input while its flag is on. caseIndex 0 draws only the date picker
 * button, and the date section reuses this class with that index. All state is read from and
 * written to the shared NewGroupViewModel, and every switch flips its flag through
 * ToggleFlagLambda.
 */
package app.newgroup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import app.theme.AppColors
import app.theme.TypographyStyles
import androidx.compose.ui.focus.FocusManager

class NewGroupContent(private val caseIndex: Int, private val focusManager: FocusManager, private val model: NewGroupViewModel): ScreenContent() {
    @Composable
    override fun composeContent() {
        // Any caseIndex other than 0 draws the full configuration column.
        when (caseIndex) {
            0 -> {
                // Shows the model's dateText, or the select_date text when it is null; the color
                // is grey until a date is picked, then blue. A click drops focus from any field
                // before raising showDateDialog.
                DateFieldButton(dateText = model.dateText.value ?: stringResource(R.string.select_date), color = if (model.selectedDate.value == null) AppColors.grey else AppColors.blue, padding = 5, onClick = { focusManager.clearFocus(); model.showDateDialog.value = true })
            }
            else -> {
                // Full-width column with 20dp side padding and 5dp between children, so sections
                // and their revealed inputs stack left-aligned.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Start-aligned title in titleLarge heading the three optional settings.
                    Text(
                        text = stringResource(R.string.add_config),
                        color = AppColors.black,
                        textAlign = TextAlign.Start,
                        style = TypographyStyles.titleLarge
                    )

                    // Each switch row sits 25dp below the previous content and spaces its icon,
                    // label and switch 4dp apart, centered vertically.
                    Row(
                        modifier = Modifier.padding(top = 25.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_budget),
                            contentDescription = "",
                        )
                        Text(
                            text = stringResource(R.string.add_budget),
                            color = AppColors.darkGrey,
                            style = TypographyStyles.bodySmall,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                        // The handler ignores the Boolean the switch reports and inverts
                        // hasBudget, so the switch shows the flag's new value on the next
                        // recomposition.
                        Switch(
                            checked = model.hasBudget.value,
                            onCheckedChange = ToggleFlagLambda(caseIndex = 0, focusManager = focusManager, model = model),
                            colors = switchColors()
                        )
                    }
                    // Visible only while the budget switch is on; createGroup also sends no budget
                    // when hasBudget is off.
                    AnimatedVisibility(visible = model.hasBudget.value) {
                        // NewGroupSteps with step 2 supplies the content revealed under the budget
                        // row.
                        NewGroupSteps(viewModel = model, step = 2).drawStep()
                    }

                    // Date row, same layout as the budget row.
                    Row(
                        modifier = Modifier.padding(top = 25.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_calendar_small),
                            contentDescription = "",
                        )
                        Text(
                            text = stringResource(R.string.add_date),
                            color = AppColors.darkGrey,
                            style = TypographyStyles.bodySmall,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                        // caseIndex 1 makes the handler invert hasDate; createGroup sends a date
                        // only while this flag is on and a date is selected.
                        Switch(
                            checked = model.hasDate.value,
                            onCheckedChange = ToggleFlagLambda(caseIndex = 1, focusManager = focusManager, model = model),
                            colors = switchColors()
                        )
                    }
                    AnimatedVisibility(visible = model.hasDate.value) {
                        // A nested instance with caseIndex 0 draws the date button, sharing this
                        // focusManager and model.
                        NewGroupContent(caseIndex = 0, focusManager = focusManager, model = model).composeContent()
                    }

                    // Message row, same layout as the other two rows.
                    Row(
                        modifier = Modifier.padding(top = 25.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Image(
                            painter = painterResource(R.drawable.icon_message),
                            contentDescription = "",
                        )
                        Text(
                            text = stringResource(R.string.add_message),
                            color = AppColors.darkGrey,
                            style = TypographyStyles.bodySmall,
                            modifier = Modifier.align(Alignment.CenterVertically)
                        )
                        // caseIndex 2 inverts hasMessage, clearing focus first so a message field
                        // being edited loses focus before it hides.
                        Switch(
                            checked = model.hasMessage.value,
                            onCheckedChange = ToggleFlagLambda(caseIndex = 2, focusManager = focusManager, model = model),
                            colors = switchColors()
                        )
                    }
                    // Visible only while the message switch is on; createGroup sends no message
                    // when hasMessage is off, even if text was typed.
                    AnimatedVisibility(visible = model.hasMessage.value) {
                        // NewGroupSteps with step 3 supplies the content revealed under the
                        // message row.
                        NewGroupSteps(viewModel = model, step = 3).drawStep()
                    }
                }
            }
        }
    }
}
