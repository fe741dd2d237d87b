package app.groupdetail

import android.app.Activity
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import common.showInterstitial

/**
 * Click action that needs the activity.
 * op 0 and 1: add a participant; any other op: calls showInterstitial with the group callbacks.
 */
class GroupDetailActivityAction(
    private val opIndex: Int,
    private val activity: Activity,
    private val viewModel: GroupDetailViewModel,
) : () -> Unit {
    /**
     * This constructor always uses op 2, so it always takes the showInterstitial branch.
     */
    constructor(activity: Activity, viewModel: GroupDetailViewModel) : this(
        2,
        activity,
        viewModel,
    )

    override fun invoke() {
        activityAction()
    }

    private fun activityAction() {
        // Ops 0 and 1 do the same thing. The header passes 0 and the footer passes 1.
        when (opIndex) {
        0 -> viewModel.onAddParticipantClick(activity)
        1 -> viewModel.onAddParticipantClick(activity)
        else -> showInterstitial(
            activity,
            GroupDetailActionLambda(
                viewModel, 2
            ),
            GroupDetailCallback(viewModel, 8),
            GroupDetailCallback(viewModel, 9)
        )
    }
    }
}
