/*
 * Switch change handler that flips one of the model's three optional-section flags, chosen by
 * caseIndex.
 */
package app.newgroup

import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import androidx.compose.ui.focus.FocusManager

class ToggleFlagLambda(private val caseIndex: Int, private val focusManager: FocusManager, private val model: NewGroupViewModel) : Function1<Boolean, Unit> {
    /**
     * The value argument is not read: 0 inverts hasBudget, 1 hasDate, any other index hasMessage,
     * each after clearing focus.
     */
    fun setToggle(value: Boolean) {
        when (caseIndex) {
            0 -> {
                focusManager.clearFocus()
                model.hasBudget.value = !model.hasBudget.value
            }
            1 -> {
                focusManager.clearFocus()
                model.hasDate.value = !model.hasDate.value
            }
            else -> {
                focusManager.clearFocus()
                model.hasMessage.value = !model.hasMessage.value
            }
        }
    }

    /**
     * Lets instances be passed directly as onCheckedChange.
     */
    override operator fun invoke(value: Boolean): Unit {
        return setToggle(value)
    }
}
