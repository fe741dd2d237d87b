package app.groupdetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.lifecycle.viewModelScope
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import items.UserInfoItem
import kotlinx.coroutines.launch

/**
 * op 0: fills the participant's info row (status icon, user info, list item).
 * Any other op: handles a boolean result for the participant in a coroutine.
 */
class ParticipantsRowLambda(
    private val viewModel: GroupDetailViewModel,
    private val user: User,
    private val opIndex: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (opIndex) {
            0 -> {
                val lazyRowScope = value as LazyListScope
                lazyRowScope.item(content = ParticipantStatusIcon(viewModel, user))
                lazyRowScope.item(content = UserInfoItem(9, user))
                lazyRowScope.item(content = ParticipantListItem(viewModel, user, 2))
            }
            else -> {
                viewModel.setLoading(false)
                viewModel.setLoading(true)
                viewModel.viewModelScope.launch { ParticipantActionCoroutine(viewModel, user) }
            }
        }
    }
}
