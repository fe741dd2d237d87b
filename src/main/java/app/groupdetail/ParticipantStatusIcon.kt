/*
 * Shows one icon per participant, chosen from the group state and the user's state. It skips the
 * whole body when the changed flags and the composer allow skipping.
 */
package app.groupdetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/**
 * Item content with the participant icon. Once the group is randomized the icon shows
 * whether the user has confirmed.
 */
class ParticipantStatusIcon(
    private val viewModel: GroupDetailViewModel,
    private val user: User,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The group state is checked first, so before randomization every user gets the
            // participant icon whatever their own state. After randomization, only CONFIRMED gives
            // the done icon, and any other state gives the pending icon.
            val iconRes = when {
                viewModel.group.detail.state != Group.GroupState.RANDOMIZED -> R.drawable.icon_participant
                user.state == User.UserState.CONFIRMED -> R.drawable.icon_user_status_done
                else -> R.drawable.icon_user_state_pending
            }
            Image(painterResource(iconRes, composer), "", null, null, null, 0.0f, null, composer, 56, 124)
        }
    }
}
