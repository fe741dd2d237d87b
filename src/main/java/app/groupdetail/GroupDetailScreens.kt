/*
 * Builds the Compose UI for one group's detail screen. GroupDetailScreen hosts the body in a
 * Surface and adds two modal bottom sheets, one for options and one for sending a result, each
 * shown or hidden from view-model state. The other composables build pieces of that screen: the
 * group card, action cards, a per-user section, a footer and a premium banner. All of them read
 * `model.group.detail` to choose what to show and pass clicks back to GroupDetailViewModel, which
 * holds the shared state. The nav controller is handed to the model from a SideEffect, so it is
 * attached after a successful composition.
 */
package app.groupdetail

import android.Manifest
import android.app.Activity
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import app.components.BroadcastListener
import app.components.IconBottomSheet
import app.components.ResultContainer
import app.components.StatusBarStyle
import app.components.UserStatusInfo
import app.components.WarningMessage
import app.theme.ActionBackgroundColor
import app.theme.ActionContentColor
import app.theme.ActionTextStyle
import app.theme.ContentBackgroundColor
import app.theme.DividerColor
import app.theme.EnabledBackgroundColor
import app.theme.EnabledContentColor
import app.theme.GroupTextColor
import app.theme.GroupTitleStyle
import app.theme.HighlightColor
import app.theme.InfoTextStyle
import app.theme.LockedBackgroundColor
import app.theme.LockedContentColor
import app.theme.MessageTextStyle
import app.theme.SectionBackgroundColor
import app.util.formatDisplayDate
import app.util.parseDate
import app.ui.LifecycleObserverEffect
import com.dorrolor.amigoinvisible22.AI22Activity
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun GroupDetailScreen(
    model: GroupDetailViewModel = hiltViewModel(),
    navController: NavController = rememberNavController()
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LifecycleObserverEffect(model, lifecycle)
    // Requires the composition's context to be an Activity; any other context makes this cast
    // throw.
    val activity = LocalContext.current as Activity
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // With partial expansion skipped, each sheet is either hidden or fully open. The two sheets
    // keep separate states so they animate independently.
    val optionsSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val sendResultSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val clipboardManager = LocalClipboardManager.current

    val lazyListState = rememberLazyListState()

    // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
    // offset. It stays true while item 0 is the first visible item and turns false once the list
    // scrolls so that index 1 is first. The remembered State itself is passed down, so the read
    // happens where it is used.
    val showAddButton = remember { derivedStateOf { lazyListState.firstVisibleItemIndex == 0 } }
    // The refresh indicator follows `model.processing`, and a pull gesture calls
    // `model.refresh()`.
    val pullRefreshState = rememberPullRefreshState(model.processing.value, { model.refresh() })

    StatusBarStyle(false)

    // SideEffect runs after every successful recomposition, so the controller is re-attached each
    // time rather than once.
    SideEffect {
        model.attachNavController(navController)
    }

    // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that level the request
    // composable is never composed.
    if (Build.VERSION.SDK_INT >= 33) {
        NotificationPermissionRequest(model)
    }

    // Reload the group when a push notification arrives
    BroadcastListener("NOTIFICATION_RECEIVED") { model.refresh() }

    Surface(modifier = Modifier.fillMaxSize()) {
        // The body receives lazyListState, so the list it lays out is the one whose scroll drives
        // showAddButton.
        GroupDetailBody(model, showAddButton, navController, pullRefreshState, lazyListState, activity)
    }

    // Reading `.value` here subscribes this composable to optionsVisible. Dismissing the sheet
    // sets it back to false, which hides the sheet on the next recomposition.
    val optionsVisible = model.optionsVisible.value
    val optionsText = stringResource(id = R.string.group_options)
    IconBottomSheet(
        visible = optionsVisible,
        icon = R.drawable.icon_settings_purple,
        title = optionsText,
        onDismiss = { model.optionsVisible.value = false },
        sheetState = optionsSheetState
    ) {
        GroupOptionsContent(model, clipboardManager, coroutineScope, navController, optionsSheetState, context)
    }

    // A null user name gives an empty name in the title.
    val resultPreview = model.participantState
    // One state object carries both the sheet's visibility and the participant whose name goes in
    // the title. `hideSendResult` is the path that closes it.
    val resultPreviewVisible = resultPreview.value.visible
    val resultPreviewText = stringResource(
        id = R.string.send_result_to,
        resultPreview.value.participant.userNameInGroup ?: ""
    )
    IconBottomSheet(
        visible = resultPreviewVisible,
        icon = R.drawable.icon_send_purple,
        title = resultPreviewText,
        onDismiss = { model.hideSendResult() },
        sheetState = sendResultSheetState
    ) {
        SendResultContent(coroutineScope, model, context, sendResultSheetState)
    }
}

/**
 * Shows a horizontally scrolling row of admin actions for one user, spaced 10dp apart. The items
 * come from adminActionItems.
 */
@Composable
fun UserAdminActions(
    user: User,
    model: GroupDetailViewModel,
    navController: NavController
) {
    // This is a non-null cast to AI22Activity, so it throws under any other context, unlike the
    // `as?` cast in GroupDetailContent.
    val activity = LocalContext.current as AI22Activity
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp),
        contentPadding = PaddingValues(horizontal = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        adminActionItems(model, user, activity, navController)
    }
}

/**
 * Shows the notification alert and permission request; composed only on API 33 and above.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun NotificationPermissionRequest(model: GroupDetailViewModel) {
    val coroutineScope = rememberCoroutineScope()
    // Tracks whether POST_NOTIFICATIONS is currently granted; a change in this state restarts the
    // effect below.
    val permissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }

    // Keyed on the group state as well as the permission. The alert explains the request to a
    // member once per group (its shown flag is stored) and launches the system request on accept.
    // The launcher callback ignores the result.
    LaunchedEffect(permissionState, model.group.detail.state) {
        // LaunchedEffect cancels the running coroutine and starts a new one whenever either key
        // changes. A change of group state can therefore re-run the alert logic.
        NotificationAlertCoroutine(permissionState, model, launcher)
    }
}

/**
 * Wraps the main layout in the content background color.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterialApi::class)
@Composable
fun GroupDetailContent(
    modifier: Modifier = Modifier,
    showAdd: Boolean = false,
    model: GroupDetailViewModel
) {
    // The safe cast yields null when the context is not an AI22Activity, and the layout accepts
    // that null.
    val activity = LocalContext.current as? AI22Activity

    Surface(color = ContentBackgroundColor) {
        GroupDetailLayout(modifier, showAdd, model, activity)
    }
}

/**
 * Renders the result text inside ResultContainer. Visibility and navigation are passed through to
 * the inner content.
 */
@Composable
fun ResultSheet(visible: Boolean, text: String, navController: NavController) {
    ResultContainer {
        ResultSheetContent(visible, navController, text)
    }
}

/**
 * Shows legend lines under the participant list. Once the group is RANDOMIZED, every viewer sees
 * two lines, one with a "done" icon and one with a "pending" icon. Before that, only an admin sees
 * a single alert line. A non-admin in a group that is not yet randomized gets an empty column.
 */
@Composable
fun GroupDetailFooter(model: GroupDetailViewModel) {
    Column(
        modifier = Modifier.padding(top = 10.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        if (model.group.detail.state == Group.GroupState.RANDOMIZED) {
            UserStatusInfo(
                text = stringResource(id = R.string.footer_text_1),
                icon = R.drawable.icon_user_status_done
            )
            UserStatusInfo(
                text = stringResource(id = R.string.footer_text_2),
                icon = R.drawable.icon_user_state_pending
            )
        } else if (model.group.detail.currentUserIsAdmin) {
            UserStatusInfo(
                text = stringResource(id = R.string.footer_text_3),
                icon = R.drawable.icon_alert
            )
        }
    }
}

/**
 * Shows the group's header. It has the name in a tinted pill, a premium star overlapping the
 * pill's top edge, an optional date and budget row, and an optional quoted message. A null name
 * shows as empty text.
 */
@Composable
fun GroupCard(
    modifier: Modifier = Modifier,
    group: Group,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 25.dp)
            .padding(horizontal = 30.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box {
            Text(
                text = group.name ?: "",
                modifier = Modifier
                    .clip(RoundedCornerShape(22.5.dp))
                    .background(HighlightColor.copy(alpha = 0.05f))
                    .padding(horizontal = 30.dp, vertical = 10.dp),
                color = GroupTextColor,
                textAlign = TextAlign.Center,
                style = GroupTitleStyle
            )
            if (group.premium) {
                // The star is centered over the pill and lifted 9dp, so it straddles the pill's
                // top border instead of covering the name.
                Image(
                    painter = painterResource(id = R.drawable.icon_premium_star_dark),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .offset(y = (-9).dp)
                )
            }
        }
        // The outer check skips the row, along with its 10dp top padding, when neither value is
        // present. Each inner check then shows only the item that has a value. With a date but no
        // budget, only the calendar item appears.
        if (!group.date.isNullOrEmpty() || !group.budgetText.isNullOrEmpty()) {
            // The 0.7 alpha applies to the whole row, dimming both icons and text together.
            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .alpha(0.7f),
                horizontalArrangement = Arrangement.spacedBy(25.dp)
            ) {
                if (!group.date.isNullOrEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painter = painterResource(id = R.drawable.icon_calendar_gold), contentDescription = "")
                        // The date as the server keeps it ("dd/MM/yyyy"), shown in the user's format.
                        Text(
                            text = group.date?.let { formatDisplayDate(parseDate(it)) } ?: "",
                            color = GroupTextColor,
                            textAlign = TextAlign.Center,
                            style = InfoTextStyle
                        )
                    }
                }
                if (!group.budgetText.isNullOrEmpty()) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painter = painterResource(id = R.drawable.icon_budget_gold), contentDescription = "")
                        Text(
                            text = group.budgetText ?: "",
                            color = GroupTextColor,
                            textAlign = TextAlign.Center,
                            style = InfoTextStyle
                        )
                    }
                }
            }
        }
        if (!group.message.isNullOrEmpty()) {
            // The message is wrapped in literal double quotes: a message of Hi is shown as "Hi".
            Text(
                text = "\"" + group.message + "\"",
                color = GroupTextColor.copy(alpha = 0.7f),
                textAlign = TextAlign.Center,
                style = MessageTextStyle
            )
        }
    }
}

/**
 * Draws a full-width rounded button with an icon and a label. Its colors are chosen by precedence:
 * locked beats enabled, which beats the supplied colors.
 */
@Composable
fun ActionCard(
    icon: Int,
    text: String,
    enabled: Boolean = false,
    locked: Boolean = false,
    backgroundColor: Color = ActionBackgroundColor,
    contentColor: Color = ActionContentColor,
    action: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(22.5.dp))
            .background(
                when {
                    // With `locked = true` and `enabled = true`, the locked colors win. The locker
                    // icon also replaces the given icon.
                    locked -> LockedBackgroundColor
                    enabled -> EnabledBackgroundColor
                    else -> backgroundColor
                }
            )
            .clickable { action() }
            .padding(vertical = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = if (locked) R.drawable.icon_premium_locker else icon),
            contentDescription = ""
        )
        Text(
            text = text,
            color = when {
                locked -> LockedContentColor
                enabled -> EnabledContentColor
                else -> contentColor
            },
            textAlign = TextAlign.Center,
            style = ActionTextStyle
        )
    }
}

/**
 * Shows one participant's block: a top divider, a scrolling row of info items, admin actions only
 * when the current user is an admin, and 20dp of bottom space.
 */
@Composable
fun UserSection(
    user: User,
    model: GroupDetailViewModel,
    navController: NavController
) {
    Column(modifier = Modifier.background(SectionBackgroundColor)) {
        Divider(color = DividerColor, thickness = 1.dp)
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 25.dp)
                .padding(top = 20.dp),
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            userInfoItems(model, user)
        }
        if (model.group.detail.currentUserIsAdmin) {
            UserAdminActions(
                user = user,
                model = model,
                navController = navController
            )
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(20.dp)
        )
    }
}

/**
 * Shows nothing unless the current user is in the group. A non-premium group gets a message whose
 * link calls `openPremium`. A premium group gets a message naming who paid, or "?" when that name
 * is null.
 */
@Composable
fun PremiumBanner(model: GroupDetailViewModel, navController: NavController) {
    if (model.group.detail.currentUserInGroup) {
        if (!model.group.detail.premium) {
            WarningMessage(
                text = stringResource(id = R.string.premium_generic_info),
                link = {
                    model.openPremium(navController)
                }
            )
        } else {
            WarningMessage(
                text = stringResource(
                    id = R.string.premium_text,
                    model.group.detail.paidByName ?: "?"
                )
            )
        }
    }
}
