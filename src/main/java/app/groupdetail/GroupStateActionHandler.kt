/*
 * Turns integer ops into callbacks that the group detail passes around as dialog answers, confirm
 * actions and ad start/end hooks. GroupStateActionHandler reads the group on every invoke, so its
 * flags reflect the current state, and its job ops turn loading on and launch one suspend job in
 * viewModelScope. GroupDetailCallback covers the ad gates and dialogs with a Unit result.
 */
package app.groupdetail

import androidx.lifecycle.viewModelScope
import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import kotlinx.coroutines.launch

/**
 * The group detail's dialog answers, ad callbacks and derived flags; [op] selects which.
 * 3: an admin of an opened group (may add participants); 14: the user is the admin (gets the
 * participants' actions); 10/11: apply the pending premium purchase / not now; 12: delete the group;
 * 13: invalidate the draw; 15: leave the group; 16: draw; 17/18: an ad starts / ends;
 * 19/20: close the dialog (cancel, error OK).
 */
class GroupStateActionHandler(
    private val viewModel: GroupDetailViewModel,
    private val op: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // The group is read at invoke time, not when the handler was built.
        val detail = viewModel.getGroup().detail
        // The result is a Boolean for ops 3 and 14, the launched Job for op 10, and whatever the
        // last call returns for the other ops.
        return when (op) {
            3 -> detail.state == Group.GroupState.OPENED && detail.currentUserIsAdmin
            14 -> detail.currentUserIsAdmin
            10 -> {
                // Order matters here: the dialog closes, loading goes on, then the job starts.
                // applyPendingPremium turns loading off when it ends.
                viewModel.setDialog(NoDialog)
                viewModel.setLoading(true)
                viewModel.viewModelScope.launch { applyPendingPremium(viewModel) }
            }
            12 -> startJob { closeGroup(viewModel) }
            13 -> startJob { loadGroup(viewModel) }
            15 -> startJob { leaveGroup(viewModel) }
            16 -> startJob { randomizeGroup(viewModel) }
            17 -> viewModel.setLoading(true)
            18 -> viewModel.setLoading(false)
            else -> viewModel.setDialog(NoDialog)
        }
    }

    /**
     * Loading is set before launch, so the overlay is already up when the job first suspends.
     */
    private fun startJob(job: suspend () -> Unit) {
        viewModel.setLoading(true)
        viewModel.viewModelScope.launch { job() }
    }
}

/**
 * Callbacks of the add-participant and outcome ad gates and of the notification alert:
 * 8: the ad starts (loading on); 9: the ad ends (loading off); any other op: close the dialog.
 */
class GroupDetailCallback(
    private val viewModel: GroupDetailViewModel,
    private val op: Int,
) : () -> Unit {
    override fun invoke() {
        when (op) {
            8 -> viewModel.setLoading(true)
            9 -> viewModel.setLoading(false)
            else -> viewModel.setDialog(NoDialog)
        }
    }
}
