/*
 * Routes a single input value into view model state chosen by variant: 0 stores a group, 1 the
 * participant's name, and any other variant the email.
 */
package app.ui.addparticipant

import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantViewModel

public class ParticipantInputCallback(
    private val viewModel: AddParticipantViewModel,
    private val variant: Int,
) :
    Function1<Any?, Unit> {
    public override operator fun invoke(value: Any?): Unit {
        when (variant) {
            0 -> viewModel.groupState.value = value as GroupWithUsers
            // Variants 1 and above expect a String, so a value of any other type throws at the
            // cast.
            1 -> invoke(value as String)
            else -> invoke(value as String)
        }
    }

    fun invoke(s: String): Unit {
        when (variant) {
            1 -> viewModel.userNameInGroupState.value = s
            else -> viewModel.emailState.value = s
        }
    }
}
