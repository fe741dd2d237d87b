/*
 * Edit-group UI drawn from EditGroupViewModel's state holders. The form reads them on each
 * recomposition and writes back through small helper classes whose leading number selects the
 * field or variant they serve. The date setting spans two composables: the form's date field only
 * raises showDatePickerState, while EditGroupOverlay, composed apart from the form, shows the
 * dialog for as long as that flag holds and writes dateState on Save. Days pass between the
 * picker's UTC-midnight millis and the view model's local-midnight Date through the two converters
 * at the end.
 */
package app.editgroup.ui

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.TypographyStyles
import app.ui.components.FormTextField
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * The edit-group form: the group's name, then the optional settings. Each setting is a row with a
 * switch, and its field shows only while the switch is on; a setting switched off is saved empty.
 */
@Composable
fun EditGroupForm(viewModel: EditGroupViewModel) {
    // Shared with the toggle actions and the date field; the date field clears focus before
    // opening the dialog, so the name field loses focus first.
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .padding(bottom = 30.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
    ) {
        Text(stringResource(R.string.add_name), color = AppColors.darkBlue, textAlign = TextAlign.Start, style = TypographyStyles.bodyLarge)
        // Shows nameState as it stands on each recomposition; typing goes through
        // EditGroupFieldUpdater 0, and the line and length limits are left to FormTextField.
        FormTextField(
            modifier = Modifier.padding(top = 10.dp),
            enabled = true,
            text = viewModel.nameState.value,
            textAlign = TextAlign.Start,
            maxLines = 3,
            maxLength = 40,
            action = EditGroupFieldUpdater(0, viewModel),
        )
        Text(
            text = stringResource(R.string.add_config),
            modifier = Modifier.padding(top = 25.dp),
            color = AppColors.black,
            textAlign = TextAlign.Start,
            style = TypographyStyles.titleLarge,
        )
        // Each switch reads its own has-state flag and writes through EditGroupToggleAction, whose
        // number picks the setting: 0 for budget, 1 for date and 2 for message here.
        SettingRow(R.drawable.icon_budget, stringResource(R.string.add_budget), viewModel.hasBudgetTextState.value, EditGroupToggleAction(0, focusManager, viewModel))
        // AnimatedVisibility keeps the field composed through its exit animation and removes it
        // afterwards, so the field's composable state does not survive switching off.
        AnimatedVisibility(visible = viewModel.hasBudgetTextState.value) {
            EditGroupFieldsContent(1, viewModel).Content()
        }
        SettingRow(R.drawable.icon_calendar_small, stringResource(R.string.add_date), viewModel.hasDateState.value, EditGroupToggleAction(1, focusManager, viewModel))
        AnimatedVisibility(visible = viewModel.hasDateState.value) {
            // Grey while no date is chosen, blue after; the field opens the date dialog.
            DateFieldButton(
                text = viewModel.dateFormatState.value ?: stringResource(R.string.select_date),
                color = if (viewModel.dateState.value == null) AppColors.grey else AppColors.blue,
                padding = 5,
                onClick = {
                    focusManager.clearFocus()
                    viewModel.showDatePickerState.value = true
                },
            )
        }
        SettingRow(R.drawable.icon_message, stringResource(R.string.add_message), viewModel.hasMessageState.value, EditGroupToggleAction(2, focusManager, viewModel))
        AnimatedVisibility(visible = viewModel.hasMessageState.value) {
            EditGroupFieldsContent(2, viewModel).Content()
        }
    }
}

/**
 * The edit-group date dialog, open while showDatePickerState is set. Save stores the picked day (no
 * pick clears the date); Cancel and a tap outside only close it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditGroupOverlay(viewModel: EditGroupViewModel) {
    // The picker state is remembered inside this branch, so it is dropped whenever the dialog
    // closes and rebuilt from dateState on the next open; a pick that was not saved is lost.
    if (viewModel.showDatePickerState.value) {
        // No date gives a null initial selection, so the picker opens with nothing selected.
        val datePickerState = rememberDatePickerState(initialSelectedDateMillis = viewModel.dateState.value?.let { toPickerMillis(it) })
        // Dismissal goes through DialogDismissAction 0. The Cancel slot reuses
        // EditGroupFieldsContent with variant 0, the same class that draws the budget and message
        // fields.
        DatePickerDialog(
            onDismissRequest = DialogDismissAction(0, viewModel)::dismiss,
            confirmButton = {
                TextButton(
                    onClick = {
                        viewModel.showDatePickerState.value = false
                        viewModel.dateState.value = datePickerState.selectedDateMillis?.let { fromPickerMillis(it) }
                    },
                    content = EditGroupLabels.saveButtonContent,
                )
            },
            dismissButton = { EditGroupFieldsContent(0, viewModel).Content() },
        ) {
            DatePickerDialogContent(0, datePickerState).Content()
        }
    }
}

/** A setting's row: icon, label and the switch that shows or hides its field. */
@Composable
private fun SettingRow(@DrawableRes icon: Int, label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // No weight is set, so the switch sits straight after the label, 4dp away, rather than at the
    // row's end.
    Row(
        modifier = Modifier.padding(top = 25.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(icon), contentDescription = "")
        Text(text = label, color = AppColors.darkGrey, style = TypographyStyles.bodySmall)
        Switch(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = SwitchDefaults.colors(checkedTrackColor = AppColors.primary),
        )
    }
}

/** The date setting's field: the chosen date (or a prompt) beside a calendar icon. */
@Composable
private fun DateFieldButton(text: String, color: Color, padding: Int, onClick: () -> Unit) {
    // The outer top padding stays outside the card, clickable comes after clip so the ripple keeps
    // the rounded shape, and the inner padding gives the tap area its size.
    Row(
        modifier = Modifier
            .padding(top = padding.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(15.dp))
            .background(AppColors.surface)
            .clickable { onClick() }
            .padding(horizontal = 20.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(R.drawable.icon_calendar), contentDescription = "")
        Text(text = text, color = color, style = TypographyStyles.bodyLarge)
    }
}

// The picker counts a day as its midnight in UTC; the view model keeps the day at local midnight
// (as app.util.parseDate reads it and as it is formatted for the server).
private fun toPickerMillis(date: Date): Long {
    // Reads year, month and day of the stored Date in the device's default time zone.
    val local = Calendar.getInstance().apply { time = date }
    // Copying fields instead of millis keeps the day: at UTC+2, local midnight is 22:00 UTC on the
    // day before, so passing the millis straight through would select the previous day.
    return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        // clear() zeroes the time of day that getInstance filled in from the current moment, so
        // the result is exactly midnight.
        clear()
        set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
    }.timeInMillis
}

private fun fromPickerMillis(millis: Long): Date {
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }
    return Calendar.getInstance().apply {
        // For the same reason the calendar is cleared, so only the picked year, month and day
        // remain, at local midnight.
        clear()
        set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
    }.time
}
