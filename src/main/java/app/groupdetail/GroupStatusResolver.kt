/*
 * Derives which action the group detail offers the current user from membership, the admin flag,
 * the group state and the participant count. The cases are checked in order and the first match
 * wins. GroupStatusResolver wraps this as a no-argument function.
 */
package app.groupdetail

import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/** Determina el estado actual del grupo. */
internal fun groupStatus(viewModel: GroupDetailViewModel): GroupStatus {
    val group = viewModel.getGroup()
    // Non-members get JOIN unless the group is RANDOMIZED, in which case they fall through to
    // CANT_JOIN.
    return if (!group.detail.currentUserInGroup &&
        group.detail.state != Group.GroupState.RANDOMIZED
    ) {
        GroupStatus.JOIN
    } else if (group.detail.currentUserIsAdmin &&
        group.detail.state == Group.GroupState.OPENED
    ) {
        // Fewer than 3 participations blocks the raffle: 2 gives MISSING_PARTICIPANTS, 3 gives
        // RAFFLE.
        if (viewModel.getGroup().participations.size < 3) {
            GroupStatus.MISSING_PARTICIPANTS
        } else {
            GroupStatus.RAFFLE
        }
    } else if (group.detail.currentUserInGroup && group.detail.state != Group.GroupState.OPENED) {
        GroupStatus.OUTCOME
    } else if (group.detail.currentUserInGroup) {
        GroupStatus.WAITING
    } else {
        GroupStatus.CANT_JOIN
    }
}

/** What the detail offers the current user, from [groupStatus]. */
enum class GroupStatus { JOIN, MISSING_PARTICIPANTS, RAFFLE, OUTCOME, WAITING, CANT_JOIN }

/** [groupStatus] as the view model's derived state. */
class GroupStatusResolver(private val viewModel: GroupDetailViewModel) : () -> GroupStatus {
    override fun invoke(): GroupStatus = groupStatus(viewModel)
}
