/*
 * Computes one piece of new-group screen state, or performs one action, chosen by the caseIndex
 * fixed at construction, each time it is invoked. Indexes 0–4 act and return Unit, 5 and 7 return
 * display text, 6 a Boolean, 8 a Float, and any other index the list of steps.
 */
package app.newgroup

import app.util.formatDisplayDate as formatDateLabel
import app.ui.NoDialog
import util.AppUtils
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel

class ModelStateLambda(private val model: NewGroupViewModel, private val caseIndex: Int) : Function0<Any?> {
    override operator fun invoke(): Any? {
        when (caseIndex) {
            // Indexes 0 and 1 reset isSubmitted; 2, 3 and 4 dismiss the current dialog.
            0, 1, 2, 3, 4 -> {
                when (caseIndex) {
                    0, 1 -> { model.isSubmitted.value = false }
                    else -> { model.setDialog(NoDialog) }
                }
                return Unit
            }
            5 -> {
                // Returns the selected date's display label, or null while no date is chosen.
                return if (caseIndex == 5) {
                    val pending = model.selectedDate.value
                    if (pending != null) formatDateLabel(pending) else null
                } else {
                    if (model.getCurrentStep() == NewGroupStep.ADMIN_NAME && model.isPremium) {
                        AppUtils.getString(R.string.create_group)
                    } else {
                        AppUtils.getString(R.string.next)
                    }
                }
            }
            6 -> {
                // The first and third steps need a non-empty name before going on.
                return when (model.getCurrentStep().ordinal) {
                    // The enum ordinal, not the step's own step value, picks the case.
                    0 -> model.groupNameInput.value.isNotEmpty()
                    2 -> model.adminNameInput.value.isNotEmpty()
                    else -> true
                }
            }
            7 -> {
                // Returns the create_group text on the ADMIN_NAME step for premium users, and the
                // next text on any other step or for non-premium users.
                return if (caseIndex == 5) {
                    val pending = model.selectedDate.value
                    if (pending != null) formatDateLabel(pending) else null
                } else {
                    if (model.getCurrentStep() == NewGroupStep.ADMIN_NAME && model.isPremium) {
                        AppUtils.getString(R.string.create_group)
                    } else {
                        AppUtils.getString(R.string.next)
                    }
                }
            }
            8 -> {
                // Progress as a fraction, e.g. step 2 of 4 steps gives 0.5. Float division
                // means an empty list gives Infinity or NaN instead of throwing.
                return (model.getCurrentStep().step.toFloat() / model.steps.value.size)
            }
            else -> {
                return if (model.isPremium)
                    // Premium groups skip the CONFIRM_INFO step, so the list is one entry shorter.
                    NewGroupStep.values().filter { it != NewGroupStep.CONFIRM_INFO }
                else
                    NewGroupStep.values().toList()
            }
        }
    }
}
