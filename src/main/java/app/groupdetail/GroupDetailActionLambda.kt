package app.groupdetail

import androidx.lifecycle.viewModelScope
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import kotlinx.coroutines.launch

/**
 * Callback shared by several group detail actions.
 * op 0: result intent received, op 1 and 2: boolean result handled in a coroutine,
 * any other op: stores the received group.
 */
class GroupDetailActionLambda(
    private val viewModel: GroupDetailViewModel,
    private val op: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        // Any op other than 0, 1 or 2 takes the observed group; null (the group was deleted
        // locally, after leaving or deleting it) leaves the shown group as it is.
        when (op) {
        0 -> {
            // The received value is ignored here and the result is always reported as true.
            viewModel.onResult(true)
        }
        1 -> {
            // A value that is not a Boolean throws ClassCastException before any loading state
            // changes.
            val booleanValue = value as Boolean
            viewModel.setLoading(false)
            viewModel.setLoading(true)
            // The value is read before the launch, so the coroutine gets the value passed to this
            // call.
            viewModel.viewModelScope.launch { ShowOutcomeCoroutine(booleanValue, viewModel) }
        }
        2 -> {
            val booleanValue = value as Boolean
            viewModel.setLoading(false)
            viewModel.viewModelScope.launch { AddParticipantCoroutine(booleanValue, viewModel) }
        }
        else -> { (value as GroupWithUsers?)?.let { viewModel.group.value = it } }
    }
    }
}
