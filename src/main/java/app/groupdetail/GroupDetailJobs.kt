/*
 * Holds the suspend jobs that the group detail launches in viewModelScope, and the outcome gate
 * that starts one of them. Each job catches any Exception, shows it in the view model's error
 * dialog, and then turns loading off in every case, so a failed call never leaves the overlay up.
 * Jobs that follow an ad take adSeen and record the ad on the group before going on. Results reach
 * the screen through navigation or the stored data, never through a return value.
 */
package app.groupdetail

import android.app.Activity
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.util.encodeRouteArgument
import com.dorrolor.amigoinvisible22.AI22Application
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import common.showInterstitial
import kotlinx.coroutines.launch
import prefs.Pref
import util.AppUtils.errorMessage

/** Fetches the group from the server into Room (the screen follows Room); shows the error if it fails. */
suspend fun RefreshCoroutine(viewModel: GroupDetailViewModel) {
    viewModel.processing.value = true
    try {
        viewModel.repository.syncGroupByShareId(viewModel.getGroup().detail.shareId)
    } catch (e: Exception) {
        viewModel.showError(errorMessage(e))
    }
    // processing drives the pull-refresh indicator. It is reset after the catch, so it goes off on
    // success and on failure alike.
    viewModel.processing.value = false
    viewModel.setLoading(false)
}

/** After the add-participant ad gate: stores the ad as seen if it was, and opens the new-participant form. */
suspend fun AddParticipantCoroutine(adSeen: Boolean, viewModel: GroupDetailViewModel) {
    try {
        // markAdSeen runs before navigating, so if it throws, the form does not open and the error
        // shows instead.
        if (adSeen) viewModel.repository.markAdSeen(viewModel.getGroup().detail, Group.GroupAd.ADD_PARTICIPANT)
        // "-" fills the user slot of the add-participant route; the edit action puts an encoded
        // user there.
        viewModel.navController?.navigate("add-participant/${encodeRouteArgument(viewModel.getGroup())}/-")
    } catch (e: Exception) {
        viewModel.showError(errorMessage(e))
    }
    viewModel.setLoading(false)
}

/**
 * "See who I give to": free groups (no premium bought) show the interstitial first, until one was
 * seen for this group; then [ShowOutcomeCoroutine] runs.
 */
fun showOutcome(activity: Activity, viewModel: GroupDetailViewModel) {
    val detail = viewModel.getGroup().detail
    // The interstitial shows only if the group is not premium, no premium is stored in Pref, and
    // this group's outcome ad has not been seen. GroupDetailActionLambda op 1 then continues the
    // flow, and callbacks 8 and 9 switch loading on and off.
    if (!detail.premium && Pref.getString("premium") == "" && !detail.adShowOutcomeSeen) {
        showInterstitial(activity, GroupDetailActionLambda(viewModel, 1), GroupDetailCallback(viewModel, 8), GroupDetailCallback(viewModel, 9))
    } else {
        viewModel.setLoading(true)
        // On the direct path adSeen is false, so no ad is marked.
        viewModel.viewModelScope.launch { ShowOutcomeCoroutine(false, viewModel) }
    }
}

/**
 * Stores the outcome ad as seen if it was, asks the server whom the current user gives to (which
 * marks them CONFIRMED) and opens the outcome screen.
 */
suspend fun ShowOutcomeCoroutine(adSeen: Boolean, viewModel: GroupDetailViewModel) {
    try {
        if (adSeen) viewModel.repository.markAdSeen(viewModel.getGroup().detail, Group.GroupAd.SHOW_OUTCOME)
        // The name is passed through Uri.encode, so a name with slashes or spaces stays a single
        // route segment after the encoded group.
        val outcomeName = viewModel.repository.revealOutcome(viewModel.getGroup())
        viewModel.navController?.navigate(
            "group-outcome/${encodeRouteArgument(viewModel.getGroup())}/${Uri.encode(outcomeName)}"
        )
    } catch (e: Exception) {
        viewModel.showError(errorMessage(e))
    }
    viewModel.setLoading(false)
}

/** Sends the participant's result e-mail again: saves the participant with its e-mail unchanged. */
suspend fun ParticipantActionCoroutine(viewModel: GroupDetailViewModel, user: User) {
    try {
        // A null name or e-mail is sent as an empty string.
        viewModel.repository.saveParticipant(
            viewModel.getGroup().detail, user.userId, user.userNameInGroup ?: "", user.userEmail ?: ""
        )
    } catch (e: Exception) {
        viewModel.showError(errorMessage(e))
    }
    viewModel.setLoading(false)
}

/** Stores in Room that the notifications alert was shown for this group. */
suspend fun NotificationsAlertShownCoroutine(viewModel: GroupDetailViewModel) {
    val detail = viewModel.getGroup().detail
    // The flag is set on the detail object returned by getGroup(), and that same object is
    // written. There is no catch, so a failure propagates to the launching coroutine.
    detail.notificationsAlertShown = true
    viewModel.repository.groupDao.updateGroup(detail)
}

/** Applies the stored premium-group purchase to this group, then forgets it. */
internal suspend fun applyPendingPremium(viewModel: GroupDetailViewModel) {
    val group = viewModel.getGroup()
    try {
        viewModel.repository.createGroup(
            CreateGroupRequest(
                id = group.detail.id,
                premium = true,
                transactionId = Pref.getString("purchased_group"),
                paidByParticipation = group.participations.firstOrNull { it.isCurrentUser }?.id,
            )
        )
        // The stored purchase is removed only after createGroup returns. If the call throws, the
        // key stays and the error is shown.
        AI22Application.instance.getSharedPreferences("preferences", 0).edit().remove("purchased_group").apply()
    } catch (e: Exception) {
        viewModel.showError(errorMessage(e))
    }
    viewModel.setLoading(false)
}
