/*
 * Draws the material date picker for the group date in one of two variants, chosen by index. Both
 * use the same state object and colours and differ only in the headline: one from the edit-group
 * labels, the other from the new-group labels. The caller owns the DatePickerState, so the picked
 * date is read from it outside this class.
 */
package app.editgroup.ui

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import app.newgroup.NewGroupLabels
import app.theme.AppColors

@OptIn(ExperimentalMaterial3Api::class)
class DatePickerDialogContent(
    private val index: Int,
    private val datePickerState: DatePickerState
) {

    @Composable
    fun Content() {
        // Index 0 takes the edit-group headline; every other index takes the new-group headline.
        when (this@DatePickerDialogContent.index) {
            0 -> {
                DatePicker(
                    state = datePickerState,
                    title = null,
                    headline = EditGroupLabels.datePickerHeadline,
                    showModeToggle = false,
                    colors = DatePickerDefaults.colors(
                        weekdayContentColor = AppColors.mediumGrey, selectedDayContainerColor = AppColors.blue, dayContentColor = AppColors.black,
                        dividerColor = AppColors.blue.copy(alpha = 0.2f)
                    )
                )
            }

            else -> {
                DatePicker(
                    state = datePickerState,
                    title = null,
                    headline = NewGroupLabels.datePickerHeadline,
                    showModeToggle = false,
                    colors = DatePickerDefaults.colors(
                        weekdayContentColor = AppColors.mediumGrey, selectedDayContainerColor = AppColors.blue, dayContentColor = AppColors.black,
                        dividerColor = AppColors.blue.copy(alpha = 0.2f)
                    )
                )
            }
        }
    }
}
