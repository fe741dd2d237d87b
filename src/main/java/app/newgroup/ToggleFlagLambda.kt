package app.newgroup

import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import androidx.compose.ui.focus.FocusManager

class ToggleFlagLambda(private val caseIndex: Int, private val focusManager: FocusManager, private val model: NewGroupViewModel) : Function1<Boolean, Unit> {
    /**
     * The switch's new value is not read; each case flips its own flag, so the checked state comes
     * from the model.
     */
    fun setToggle(value: Boolean) {
        when (caseIndex) {
            0 -> {
                focusManager.clearFocus()
                model.showPaywall.value = !model.showPaywall.value
            }
            1 -> {
                focusManager.clearFocus()
                model.showDatePicker.value = !model.showDatePicker.value
            }
            else -> {
                focusManager.clearFocus()
                model.showConfirm.value = !model.showConfirm.value
            }
        }
    }

    override operator fun invoke(value: Boolean): Unit {
        return setToggle(value)
    }
}
