package app.editgroup.ui

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.Composable
import app.newgroup.NewGroupLabels
import app.theme.AppColors
import app.graphics.r_2
import app.ui.lambdas.o1_2

/**
 * Both branches share state and colours. Index 0 uses the edit-group headline, and any other value
 * uses the new-group headline.
 */
class DatePickerDialogContent(
    private val index: Int,
    private val datePickerState: DatePickerState
) {

    @Composable
    fun Content() {
        when (this@DatePickerDialogContent.index) {
            0 -> {
                DatePicker(
                    state = datePickerState,
                    title = null,
                    headline = EditGroupLabels.datePickerHeadline,
                    showModeToggle = false,
                    colors = o1_2.d(
                        0L, AppColors.orange, AppColors.blue, AppColors.black,
                        r_2.b(AppColors.blue, 0.2f)
                    )
                )
            }

            else -> {
                DatePicker(
                    state = datePickerState,
                    title = null,
                    headline = NewGroupLabels.datePickerHeadline,
                    showModeToggle = false,
                    colors = o1_2.d(
                        0L, AppColors.orange, AppColors.blue, AppColors.black,
                        r_2.b(AppColors.blue, 0.2f)
                    )
                )
            }
        }
    }
}
