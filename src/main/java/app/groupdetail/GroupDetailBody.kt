/*
 * Draws the group detail screen from GroupDetailViewModel. GroupDetailBody stacks a fixed group
 * card under a LazyColumn that scrolls over it, and puts the header, the participant sections and
 * the footer into that list as items. The caller supplies atTop, the pull-refresh state and the
 * list state; atTop decides the header text, the status card's opacity and whether the premium
 * banner shows. Every composable reads the group from the view model while it composes, so a new
 * group value redraws each section. Clicks go back to the view model (dialogs, sheet flags,
 * participant state) or to the NavController, through routes that carry the group encoded by
 * encodeRouteArgument.
 */
package app.groupdetail

import android.app.Activity
import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.theme.AppColors
import app.theme.DividerColor
import app.theme.GroupTextColor
import app.theme.TypographyStyles
import app.util.encodeRouteArgument
import com.dorrolor.amigoinvisible22.AI22Activity
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.components.BannerAd
import com.dorrolor.amigoinvisible22.ui.components.LoadingOverlay
import com.dorrolor.amigoinvisible22.ui.components.StateDialog
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import com.dorrolor.amigoinvisible22.ui.screens.groupoutcome.GroupOutcomeViewModel
import com.google.android.gms.ads.AdSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import prefs.Pref

// The group detail's body, list items and sheet contents.

/**
 * The group detail: the header, the group card on the primary colour and, over it, the list (an
 * invisible copy of the card, the status header, one section per participant, the footer).
 * [atTop] is whether the list's first item is still its first visible one.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GroupDetailBody(
    model: GroupDetailViewModel,
    atTop: State<Boolean>,
    navController: NavController,
    refreshState: PullRefreshState,
    listState: LazyListState,
    activity: Activity,
) {
    // StateDialog is given whatever dialog state the view model holds, so each setDialog call made
    // by this package's handlers reaches the screen through this line.
    StateDialog(model.dialog.value)
    // The outer box paints the primary colour behind everything. The loading overlay is its last
    // child, so it sits above the header, the list and the banners.
    Box(modifier = Modifier.fillMaxSize().background(AppColors.primaryColor)) {
        Column {
            // Once the card scrolls away the header shows the group's name.
            GroupDetailHeader(!atTop.value, model.getGroup().detail.name ?: "", navController)
            // pullRefresh feeds drags at the list's top into the caller's refreshState. What the
            // refresh runs is decided by that state, not here.
            Box(modifier = Modifier.fillMaxSize().pullRefresh(refreshState)) {
                Column {
                    // This is the back layer, drawn before the list: the visible card, then a
                    // block in the secondary colour that starts 100 dp below it and fills the
                    // rest. The background comes after the padding in the modifier chain, so the
                    // top 100 dp of the spacer stay transparent over the primary colour.
                    GroupCard(group = model.getGroup().detail)
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 100.dp)
                            .background(AppColors.secondaryColor)
                            .fillMaxHeight()
                    )
                }
                // The list is drawn after the back layer, so it lies on top of it. Item order is
                // invisible card, header, participant sections, footer, so index 0 is always the
                // card's space.
                LazyColumn(modifier = Modifier.fillMaxSize(), state = listState) {
                    // Takes the card's place in the list, so the list scrolls over the card.
                    item { GroupCard(modifier = Modifier.alpha(0f), group = model.getGroup().detail) }
                    item { ParticipantsHeader(model, navController, atTop, activity) }
                    // ParticipantItemContent returns a LazyListScope extension, which is applied
                    // to this scope at once. Its participant items therefore land between the
                    // header item and the footer item.
                    ParticipantItemContent(model.getGroup().participations, model, navController)(this)
                    item { ParticipantsFooter(activity, model) }
                }
                // The premium banner is composed only after the first item has scrolled out of
                // view. It is drawn after the list, so it appears over it.
                if (!atTop.value) {
                    PremiumBanner(model, navController)
                }
                // The indicator spins while model.processing is true, which RefreshCoroutine sets
                // for the length of the sync. It is aligned to the top of the box, just under the
                // header.
                PullRefreshIndicator(
                    refreshing = model.processing.value,
                    state = refreshState,
                    modifier = Modifier.align(Alignment.TopCenter),
                    contentColor = AppColors.primaryColor
                )
            }
        }
        // While model.loading is true, this overlay covers the whole screen, the header included.
        LoadingOverlay(model.loading.value)
    }
}

/** Back arrow, and the group's name when [showName]. */
@Composable
fun GroupDetailHeader(showName: Boolean, name: String, navController: NavController) {
    // statusBarsPadding keeps the row clear of the status bar, because the outer box fills the
    // whole screen.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(horizontal = 20.dp, vertical = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back only pops the navigation back stack; it does not touch the view model.
        Image(
            painter = painterResource(id = R.drawable.icon_back_dark),
            contentDescription = stringResource(R.string.detail_back),
            modifier = Modifier.clickable { navController.popBackStack() }
        )
        if (showName) {
            // A single ellipsized line, so a long group name cannot make the header taller.
            Text(
                text = name,
                color = GroupTextColor,
                style = TypographyStyles.bodyLarge,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}

/**
 * The list's header: the status card, then an ad banner (outsiders
 * of a free group) or the group options, then "Participants (n)" with the admin's add button.
 */
@Composable
fun ParticipantsHeader(model: GroupDetailViewModel, navController: NavController, atTop: State<Boolean>, activity: Activity) {
    // model.group is the State itself; the detail extension in GroupDetailHelpers reads its value,
    // so this item recomposes when the group changes.
    val detail = model.group.detail
    Column {
        // The status card fades out once the list has scrolled past the card.
        GroupDetailContent(modifier = Modifier.alpha(if (atTop.value) 1f else 0f), showAdd = false, model = model)
        // Ad rule: someone outside a free group, with no premium stored in Pref, sees the
        // medium-rectangle ad here, and everyone else sees the options card. Members of a free
        // group get their ad in ParticipantsFooter instead, so at most one of these banners shows
        // in the list.
        if (!detail.currentUserInGroup && !detail.premium && Pref.getString("premium") == "") {
            BannerAd(Modifier.fillMaxWidth().background(AppColors.surface).padding(vertical = 10.dp), AdSize.MEDIUM_RECTANGLE)
        } else {
            GroupOptions(model)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.surface)
                .padding(horizontal = 20.dp)
                .padding(top = 15.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = stringResource(R.string.participants), color = AppColors.black, style = TypographyStyles.titleLarge)
            // The count is the size of the participations list at composition, so an empty group
            // shows (0).
            Text(text = "(${model.group.participations.size})", color = AppColors.darkGreen, style = TypographyStyles.titleLarge)
            Spacer(modifier = Modifier.weight(1f))
            // The chip shows only to an admin while the group is OPENED. GroupDetailActivityAction
            // op 0 builds its click; the footer's wider button uses op 1.
            if (detail.state == Group.GroupState.OPENED && detail.currentUserIsAdmin) {
                ActionChip(stringResource(R.string.add), R.drawable.icon_add_participant, onClick = GroupDetailActivityAction(0, activity, model))
            }
        }
    }
}

/**
 * The list's footer: the admin's add-participant button (opened group), the status legends and,
 * for members of a free group, an ad banner.
 */
@Composable
fun ParticipantsFooter(activity: Activity, model: GroupDetailViewModel) {
    val detail = model.group.detail
    Column {
        // A one-pixel divider closes off the last participant section before the footer area.
        Divider(color = DividerColor, thickness = 1.dp)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppColors.surface)
                .padding(horizontal = 20.dp, vertical = 20.dp)
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // This is the same condition as the header's add chip, so the two add buttons always
            // show or hide together.
            if (detail.state == Group.GroupState.OPENED && detail.currentUserIsAdmin) {
                ActionChip(
                    stringResource(R.string.add_participant),
                    R.drawable.icon_add_participant,
                    Modifier.fillMaxWidth(),
                    GroupDetailActivityAction(1, activity, model)
                )
            }
            GroupDetailFooter(model)
            // This mirrors the header's ad rule with currentUserInGroup true, so free-group
            // members see the ad at the bottom rather than the top.
            if (detail.currentUserInGroup && !detail.premium && Pref.getString("premium") == "") {
                BannerAd(Modifier.fillMaxWidth(), AdSize.MEDIUM_RECTANGLE)
            }
        }
    }
}

/** Opens the group options sheet. */
@Composable
fun GroupOptions(model: GroupDetailViewModel) {
    Box(modifier = Modifier.fillMaxWidth().background(AppColors.surface).padding(horizontal = 20.dp, vertical = 10.dp)) {
        ActionCard(icon = R.drawable.icon_settings_purple, text = stringResource(R.string.group_options)) {
            // This only sets the view model's options flag; the sheet holding GroupOptionsContent
            // is not opened from here.
            model.setOptionsVisible(true)
        }
    }
}

/**
 * The status card: what the group offers the current user now ([GroupStatus]). The header passes
 * [showAdd] false; the card has no add button.
 */
@Composable
fun GroupDetailLayout(modifier: Modifier, showAdd: Boolean, model: GroupDetailViewModel, activity: AI22Activity?) {
    // The caller's modifier comes first in the chain, so an alpha passed in fades the whole padded
    // column.
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // There is one branch per GroupStatus value. JOIN, RAFFLE and OUTCOME give a clickable
        // card; MISSING_PARTICIPANTS, WAITING and CANT_JOIN give only a centred text.
        when (model.shareResults) {
            GroupStatus.JOIN -> ActionCard(icon = R.drawable.icon_join, text = stringResource(R.string.join_group), enabled = true) {
                // The model's navController is nullable; if it is null, the click does nothing.
                // The route carries the whole group, encoded.
                model.navController?.navigate("join-group/${encodeRouteArgument(model.getGroup())}")
            }
            GroupStatus.MISSING_PARTICIPANTS -> StatusText(stringResource(R.string.detail_status_missing_participants))
            GroupStatus.RAFFLE -> {
                // Both strings are resolved here, during composition, because stringResource
                // cannot be called inside the click lambda.
                val message = stringResource(R.string.detail_raffle_confirm)
                val confirmText = stringResource(R.string.detail_raffle)
                ActionCard(icon = R.drawable.icon_star, text = confirmText, enabled = true) {
                    // On confirm, GroupStateActionHandler op 16 turns loading on and launches
                    // randomizeGroup in viewModelScope.
                    model.showConfirmDialog(message, confirmText, true, GroupStateActionHandler(model, 16))
                }
            }
            GroupStatus.OUTCOME -> ActionCard(icon = R.drawable.icon_star, text = stringResource(R.string.detail_see_outcome), enabled = true) {
                // activity is nullable; without it, the outcome card does nothing, since
                // showOutcome needs an Activity for its interstitial.
                activity?.let { showOutcome(it, model) }
            }
            GroupStatus.WAITING -> StatusText(stringResource(R.string.detail_status_waiting))
            GroupStatus.CANT_JOIN -> StatusText(stringResource(R.string.detail_status_cant_join))
        }
    }
}

/**
 * Shared by the three statuses that offer no action: small, secondary-coloured, centred text.
 */
@Composable
private fun StatusText(text: String) {
    Text(text = text, color = AppColors.textSecondary, style = TypographyStyles.bodySmall, textAlign = TextAlign.Center)
}

/** The options sheet: share, copy the code, and the actions of the user's role. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GroupOptionsContent(
    model: GroupDetailViewModel,
    clipboardManager: ClipboardManager,
    coroutineScope: CoroutineScope,
    navController: NavController,
    sheetState: SheetState,
    context: Context,
) {
    // The cards come in a fixed order: share, copy code, edit (admin), need help, invalidate
    // (admin of a drawn group), leave (non-admin member), delete (admin). An admin never sees
    // leave, and a non-admin never sees edit, invalidate or delete.
    val detail = model.group.detail
    ActionCard(icon = R.drawable.icon_send_purple, text = stringResource(R.string.detail_share_group)) {
        // groupAction op 0 is the share. The same function serves ops 1 to 3 in the send-result
        // sheet.
        groupAction(0, coroutineScope, model, context, sheetState)
    }
    ActionCard(icon = R.drawable.icon_tick, text = stringResource(R.string.detail_copy_code, detail.shareId)) {
        // The copied id is read from getGroup() at click time, while the label shows the id read
        // at composition.
        clipboardManager.setText(AnnotatedString(model.getGroup().detail.shareId))
    }
    if (detail.currentUserIsAdmin) {
        ActionCard(icon = R.drawable.icon_settings_purple, text = stringResource(R.string.detail_edit_group)) {
            // The sheet-hiding coroutine is launched first, and navigation starts immediately
            // without waiting for it to finish.
            coroutineScope.launch { hideOptionsOnEdit(sheetState, model) }
            navController.navigate("edit-group/${encodeRouteArgument(model.getGroup())}")
        }
    }
    // Need help is premium: a free group shows the premium info instead.
    ActionCard(icon = R.drawable.icon_alert, text = stringResource(R.string.detail_need_help), locked = !detail.premium) {
        groupDialogAction(0, coroutineScope, model, sheetState)
    }
    // Invalidation is offered only after the draw (RANDOMIZED), and only to the admin.
    if (detail.currentUserIsAdmin && detail.state == Group.GroupState.RANDOMIZED) {
        ActionCard(icon = R.drawable.icon_arrow, text = stringResource(R.string.invalidate)) {
            groupDialogAction(1, coroutineScope, model, sheetState)
        }
    }
    if (detail.currentUserInGroup && !detail.currentUserIsAdmin) {
        ActionCard(icon = R.drawable.icon_close_dark, text = stringResource(R.string.detail_leave_group)) {
            // The ops given to groupDialogAction in this sheet are 0 help, 1 invalidate, 2 leave
            // and 3 delete.
            groupDialogAction(2, coroutineScope, model, sheetState)
        }
    }
    if (detail.currentUserIsAdmin) {
        ActionCard(icon = R.drawable.icon_close_dark, text = stringResource(R.string.detail_delete_group)) {
            groupDialogAction(3, coroutineScope, model, sheetState)
        }
    }
}

/** The send-result sheet: the participant's result link by WhatsApp, Telegram or another app. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SendResultContent(coroutineScope: CoroutineScope, model: GroupDetailViewModel, context: Context, sheetState: SheetState) {
    // Each messenger card appears only if that app's package is installed, as checked in
    // GroupDetailHelpers. The generic card always shows, so the sheet is never empty.
    if (util.AppUtils.hasWhatsApp()) {
        ActionCard(icon = R.drawable.icon_send_purple, text = stringResource(R.string.send_whatsapp)) {
            groupAction(1, coroutineScope, model, context, sheetState)
        }
    }
    if (util.AppUtils.hasTelegram()) {
        ActionCard(icon = R.drawable.icon_send_purple, text = stringResource(R.string.send_telegram)) {
            groupAction(2, coroutineScope, model, context, sheetState)
        }
    }
    ActionCard(icon = R.drawable.icon_send_purple, text = stringResource(R.string.detail_send_other)) {
        groupAction(3, coroutineScope, model, context, sheetState)
    }
}

/** The outcome page: whom the user gives to, shown as [visible] turns true; close asks for a review. */
@Composable
fun ResultSheetContent(visible: Boolean, navController: NavController, text: String) {
    // The as? cast gives null when the composition's context is not an Activity. The review
    // request is then skipped, but close still pops the screen.
    val activity = LocalContext.current as? Activity
    Box(modifier = Modifier.fillMaxSize().statusBarsPadding()) {
        Image(
            painter = painterResource(id = R.drawable.icon_close_dark),
            contentDescription = stringResource(R.string.detail_close),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(20.dp)
                .clickable {
                    // The review is requested first, and then the outcome screen is popped.
                    activity?.let { GroupOutcomeViewModel.requestInAppReview(it) }
                    navController.popBackStack()
                }
        )
        Column(
            modifier = Modifier.align(Alignment.Center).padding(30.dp),
            verticalArrangement = Arrangement.spacedBy(15.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.detail_you_give_to),
                color = AppColors.onPrimary,
                style = TypographyStyles.bodyLarge,
                textAlign = TextAlign.Center
            )
            // The name animates in when visible turns true, and out again if it turns false. The
            // "you give to" line above never moves.
            AnimatedVisibility(visible = visible) {
                Text(text = text, color = AppColors.onPrimary, style = TypographyStyles.titleLarge, textAlign = TextAlign.Center)
            }
        }
    }
}

/** A participant's admin actions (the body is [GroupDetailParticipantRowsLambda]). */
fun LazyListScope.adminActionItems(model: GroupDetailViewModel, user: User, activity: AI22Activity, navController: NavController) {
    // The factory is called and its result applied to this scope at once, so the rows are added in
    // the caller's item order.
    GroupDetailParticipantRowsLambda(model, user, activity, navController)(this)
}

/** A participant's info row: status icon, name, e-mail (the body is [ParticipantsRowLambda] op 0). */
fun LazyListScope.userInfoItems(model: GroupDetailViewModel, user: User) {
    // This is the same pattern with op 0 of ParticipantsRowLambda, for the user's info row.
    ParticipantsRowLambda(model, user, 0)(this)
}
