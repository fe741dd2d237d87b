/*
 * Fills a participant's action row by adding lazy items according to the group state, the user's
 * flags and which messengers are installed. For a randomized group it adds a send-message item
 * when WhatsApp or Telegram is available, plus a list item. Every state gets one
 * ParticipantActionItems, non-randomized groups get a second one, and opened groups add a status
 * row for users other than the current one.
 */
package app.groupdetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.navigation.NavController
import com.dorrolor.amigoinvisible22.AI22Activity
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import items.SendMessageItem
import util.AppUtils

/**
 * Content of the participant's action row. Which items are added depends on the
 * group state and on the participant's flags.
 */
class GroupDetailParticipantRowsLambda(
    private val viewModel: GroupDetailViewModel,
    private val user: User,
    private val activity: AI22Activity,
    private val navigation: NavController,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        val state = viewModel.group.detail.state
        // Messaging and list rows once the group has been randomized
        if (state == Group.GroupState.RANDOMIZED) {
            // WhatsApp wins when both apps are available. With neither, hint is null and no
            // send-message item is added.
            val hint = when {
                AppUtils.hasWhatsApp() -> AppUtils.getString(R.string.send_whatsapp)
                AppUtils.hasTelegram() -> AppUtils.getString(R.string.send_telegram)
                else -> null
            }
            if (hint != null) {
                lazyListScope.item(
                    content = SendMessageItem(
                        viewModel,
                        hint,
                        user, activity, 4,
                    ),
                )
            }
            lazyListScope.item(content = ParticipantListItem(viewModel, user, 0))
        }
        // This extra action item is added only for manually created users with a non-null,
        // non-empty email in a randomized group.
        if (viewModel.group.detail.state == Group.GroupState.RANDOMIZED && user.createdManually) {
            val email = user.email
            if (!email.isNullOrEmpty()) {
                lazyListScope.item(content = ParticipantActionItems(viewModel, user, activity))
            }
        }
        lazyListScope.item(content = ParticipantActionItems(viewModel, navigation, user))
        if (viewModel.group.detail.state != Group.GroupState.RANDOMIZED) {
            lazyListScope.item(content = ParticipantActionItems(user, viewModel, navigation))
        }
        // status row
        if (viewModel.group.detail.state == Group.GroupState.OPENED && !user.isCurrentUser) {
            // Example: in an opened group, another user's row gets three items: the two action
            // items and this status row.
            lazyListScope.item(content = ParticipantListItem(viewModel, user, 1))
        }
    }
}
