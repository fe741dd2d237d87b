/*
 * Builds the pieces of the participant rows in the group detail list: a shared ActionChip, plus
 * factories that return LazyItemScope composable lambdas for one user. The factories capture the
 * view model and the user, so each lambda reads the group state when it composes, not when it is
 * built. Clicks go to the view model (participant sheet state, confirm dialogs, loading), to the
 * interstitial gate, or to routes carrying the encoded group and user. The three
 * ParticipantActionItems overloads differ only in parameter order, and that order picks the
 * action.
 */
package app.groupdetail

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.state.ParticipantState
import app.theme.ActionBackgroundColor
import app.theme.ActionContentColor
import app.theme.ActionTextStyle
import app.theme.AppColors
import app.theme.TypographyStyles
import app.util.encodeRouteArgument
import com.dorrolor.amigoinvisible22.AI22Activity
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import common.showInterstitial
import kotlinx.coroutines.launch

/** A small rounded button with an icon and a text. */
@Composable
fun ActionChip(text: String, @DrawableRes icon: Int, modifier: Modifier = Modifier, onClick: () -> Unit) {
    // clip comes before background and clickable, so both the fill and the ripple keep the rounded
    // shape. The padding comes after clickable, so the padded area is part of the touch target.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(22.5.dp))
            .background(ActionBackgroundColor)
            .clickable { onClick() }
            .padding(horizontal = 15.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(5.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon's description is empty; the text beside it carries the meaning.
        Image(painter = painterResource(id = icon), contentDescription = "")
        Text(text = text, color = ActionContentColor, style = ActionTextStyle)
    }
}

/** The participant's icon: once the group is drawn it tells whether they have seen their result. */
fun ParticipantStatusIcon(viewModel: GroupDetailViewModel, user: User): @Composable LazyItemScope.() -> Unit = {
    // Before the draw every participant gets the plain icon; any state but CONFIRMED is pending.
    val iconRes = when {
        viewModel.group.detail.state != Group.GroupState.RANDOMIZED -> R.drawable.icon_participant
        user.state == User.UserState.CONFIRMED -> R.drawable.icon_user_status_done
        else -> R.drawable.icon_user_state_pending
    }
    Image(painter = painterResource(id = iconRes), contentDescription = "")
}

/**
 * Items of a participant's rows. op 0: send the result (opens the send-result sheet); op 1: remove
 * the participant after a confirm; op 2: the participant's e-mail, if any, in the info row.
 */
fun ParticipantListItem(viewModel: GroupDetailViewModel, user: User, op: Int): @Composable LazyItemScope.() -> Unit = {
    when (op) {
        0 -> ActionChip(stringResource(R.string.detail_send_result), R.drawable.icon_send_purple) {
            // The flag and the user travel together in one ParticipantState, so the sheet that
            // opens knows whose result to send.
            viewModel.setParticipantState(ParticipantState(true, user))
        }
        1 -> {
            // The strings are resolved during composition, before the click lambda, because
            // stringResource is composable. A null name formats as an empty string.
            val message = stringResource(R.string.detail_remove_participant_confirm, user.userNameInGroup ?: "")
            val confirmText = stringResource(R.string.detail_remove)
            ActionChip(stringResource(R.string.detail_remove), R.drawable.icon_close_dark) {
                viewModel.showConfirmDialog(message, confirmText, true) {
                    viewModel.setLoading(true)
                    // Loading is turned on before launch. removeParticipant runs in
                    // viewModelScope, so it keeps running even if this row leaves composition.
                    viewModel.viewModelScope.launch { removeParticipant(viewModel, user) }
                }
            }
        }
        else -> user.email?.takeIf { it.isNotEmpty() }?.let {
            // Every op other than 0 and 1 ends up here. A null or empty e-mail emits nothing, so
            // the row simply lacks that line.
            Text(text = it, color = AppColors.textSecondary, style = TypographyStyles.labelSmall)
        }
    }
}

/** Sends the participant's result e-mail again, behind the interstitial gate. */
fun ParticipantActionItems(viewModel: GroupDetailViewModel, user: User, activity: AI22Activity): @Composable LazyItemScope.() -> Unit = {
    ActionChip(stringResource(R.string.detail_resend_email), R.drawable.icon_message) {
        // The interstitial gets the resend action (ParticipantsRowLambda op 1) plus handler ops 17
        // and 18, which turn loading on when the ad starts and off when it ends.
        showInterstitial(
            activity,
            ParticipantsRowLambda(viewModel, user, 1),
            GroupStateActionHandler(viewModel, 17),
            GroupStateActionHandler(viewModel, 18)
        )
    }
}

/** Edits the participant (name, e-mail). */
fun ParticipantActionItems(viewModel: GroupDetailViewModel, navigation: NavController, user: User): @Composable LazyItemScope.() -> Unit = {
    ActionChip(stringResource(R.string.detail_edit), R.drawable.icon_settings_purple) {
        // The route takes two encoded arguments, group then user. The new-participant form in
        // GroupDetailJobs puts "-" in the user slot instead.
        navigation.navigate("add-participant/${encodeRouteArgument(viewModel.getGroup())}/${encodeRouteArgument(user)}")
    }
}

/** Edits whom the participant must not give to. */
fun ParticipantActionItems(user: User, viewModel: GroupDetailViewModel, navigation: NavController): @Composable LazyItemScope.() -> Unit = {
    ActionChip(stringResource(R.string.detail_exclusions), R.drawable.icon_group_participants) {
        // Same two-argument shape as the edit route, under exclusions.
        navigation.navigate("exclusions/${encodeRouteArgument(viewModel.getGroup())}/${encodeRouteArgument(user)}")
    }
}
