/*
 * Drives a group detail screen. The group comes from a URL-encoded JSON route argument, and when a
 * new lifecycle owner resumes, the view model subscribes to the stored group with that share id.
 * Flags, participant state and one current dialog are Compose state. Much of the work is handed to
 * handler and coroutine objects that receive this view model. Companion helpers share a
 * participant's result via WhatsApp or Telegram and show error dialogs.
 */
package com.dorrolor.amigoinvisible22.ui.screens.groupdetail

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.models.User
import app.group.GroupRepository
import app.ui.AlertDialogState
import app.ui.DialogState
import app.ui.NoDialog
import app.state.ParticipantState
import androidx.navigation.NavController
import app.groupdetail.GroupDetailActivityAction as AddParticipantAdAction
import app.groupdetail.AddParticipantCoroutine
import app.groupdetail.GroupDetailActionLambda
import app.groupdetail.GroupStateActionHandler
import app.groupdetail.GroupStatusResolver
import app.groupdetail.RefreshCoroutine
import util.AppUtils
import com.google.gson.Gson
import prefs.Pref.getString as getStoredValue
import app.util.encodeRouteArgument as toRouteArgument
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.launch

class GroupDetailViewModel(
	savedStateHandle: SavedStateHandle,
	val repository: GroupRepository,
) : ViewModel(), DefaultLifecycleObserver {

	var loading = mutableStateOf(false)
		private set

	var dialog = mutableStateOf<DialogState>(NoDialog)
		private set

	var processing = mutableStateOf(false)
		private set

	var optionsVisible = mutableStateOf(false)
		private set

	var participantState = mutableStateOf(ParticipantState(false, User()))
		private set

	/**
	 * Each is read through delegation, so a read returns the current derived value. The
	 * calculation reruns only when snapshot state it read has changed.
	 */
	val shareResults by derivedStateOf(GroupStatusResolver(this))
	val showAddParticipant by derivedStateOf(GroupStateActionHandler(this, 3))
	val participantAction by derivedStateOf(GroupStateActionHandler(this, 14))

	// "-" in the route argument means no group was passed
	var group: MutableState<GroupWithUsers> = mutableStateOf(
		savedStateHandle.get<String>("group").let { encodedGroup ->
			if (encodedGroup != "-") {
				Gson().fromJson(
					URLDecoder.decode(encodedGroup, StandardCharsets.UTF_8.toString()),
					GroupWithUsers::class.java
				)
			} else null
		} ?: GroupWithUsers()
	)
		private set

	fun getGroup(): GroupWithUsers {
		return group.value
	}

	fun setLoading(_loading: Boolean) {
		loading.value = _loading
	}

	fun setDialog(_dialog: DialogState) {
		dialog.value = _dialog
	}

	var navController: NavController? = null
	private var lifecycleOwner: LifecycleOwner? = null
	private var groupLiveData: LiveData<GroupWithUsers?>? = null


	/**
	 * Needs lifecycleOwner set beforehand, since both the observer removal and the new
	 * subscription use it with !!. onResume stores the owner before calling this.
	 */
	private fun observeGroup() {
		groupLiveData?.removeObservers(lifecycleOwner!!)
		// Queries by the share id of whatever group is in state at call time.
		val liveData = repository.groupDao.observeGroupByShareId(getGroup().detail.shareId)
		groupLiveData = liveData
		liveData.observe(lifecycleOwner!!, GroupDetailActionLambda(this, 3))
	}

	fun onAddParticipantClick(activity: Activity) {
		// Free groups show an ad before adding a participant unless premium was bought or the ad was already seen
		if (!group.value.detail.premium && getStoredValue("premium") == "" && !group.value.detail.adManualSeen) {
			// This dialog cannot be dismissed. Choosing yes clears it and runs the ad action,
			// while cancel goes to the same handler every confirm dialog uses.
			showConfirmDialog(
				AppUtils.getString(R.string.add_participant_ad_text),
				AppUtils.getString(R.string.yes),
				false,
				AddParticipantAdAction(activity, this),
			)
		} else {
			viewModelScope.launch {
				AddParticipantCoroutine(false, this@GroupDetailViewModel)
			}
		}
	}

	/**
	 * A new owner (the first, or a recreated screen's) is stored and subscribed; later resumes of
	 * the same owner skip. The pending-premium prompt comes only on the first resume.
	 */
	override fun onResume(owner: LifecycleOwner) {
		if (lifecycleOwner !== owner) {
			val firstResume = lifecycleOwner == null
			lifecycleOwner = owner
			// Runs after the owner is stored because observeGroup dereferences lifecycleOwner.
			observeGroup()
			if (firstResume) checkPendingPremium()
		}

	}

	/**
	 * Prompts only when a value is stored under "purchased_group", the group is not premium and
	 * the current user belongs to it. Yes and no go to separate handlers.
	 */
	private fun checkPendingPremium() {
		if (getStoredValue("purchased_group") != "" && !group.value.detail.premium && group.value.detail.currentUserInGroup) {
			setDialog(
				AlertDialogState(
					AppUtils.getString(R.string.atention),
					AppUtils.getString(R.string.pending_premium_group),
					AppUtils.getString(R.string.yes),
					AppUtils.getString(R.string.no),
					false,
					GroupStateActionHandler(this, 10),
					GroupStateActionHandler(this, 11),
				)
			)
		}
	}

	fun setParticipantState(participantState: ParticipantState) {
		this.participantState.value = participantState
	}

	fun setOptionsVisible(visible: Boolean) {
		optionsVisible.value = visible
	}

	/**
	 * Title and cancel label are fixed. The yes callback clears the dialog before calling
	 * yesLambda, so a dialog that yesLambda sets is not then overwritten.
	 */
	fun showConfirmDialog(
		message: String,
		yesText: String,
		dismissable: Boolean,
		yesLambda: () -> Any?,
	) {
		setDialog(
			AlertDialogState(
				AppUtils.getString(R.string.atention),
				message,
				yesText,
				AppUtils.getString(R.string.cancel),
				dismissable,
				{ setDialog(NoDialog); yesLambda() },
				GroupStateActionHandler(this, 19),
			)
		)
	}

	/**
	 * Builds the route as "premium-info/" followed by the current group encoded as a route
	 * argument.
	 */
	fun openPremiumInfo() {
		navController?.navigate("premium-info/" + toRouteArgument(getGroup()))
	}

	/**
	 * Sets loading to the argument before launching, so a plain refresh() clears the flag and
	 * refresh(true) raises it. RefreshCoroutine then runs in viewModelScope.
	 */
	fun refresh(withLoading: Boolean = false) {
		setLoading(withLoading)
		viewModelScope.launch {
			RefreshCoroutine(this@GroupDetailViewModel)
		}
	}

	fun hideSendResult() {
		setParticipantState(ParticipantState(false, participantState.value.participant))
	}

	fun attachNavController(navController: NavController) {
		this.navController = navController
	}

	/**
	 * The controller is attached first because openPremiumInfo navigates through the stored one.
	 */
	fun openPremium(navController: NavController) {
		attachNavController(navController)
		openPremiumInfo()
	}

	/** The answer of the notification permission request; nothing follows from it. */
	fun onResult(granted: Boolean) {
	}

	companion object {
		/**
		 * getPackageInfo throws NameNotFoundException when WhatsApp is not installed, and that
		 * exception is caught, so nothing opens. Otherwise the result text goes into an
		 * api.whatsapp.com send link opened with ACTION_VIEW.
		 */
		fun shareViaWhatsApp(
			participant: User,
			context: Context,
		) {
			val text = participant.getShareResultUrl("whatsapp")
			val url = "https://api.whatsapp.com/send?text=$text"
			try {
				val pm: PackageManager = context.packageManager
				pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
				val i = Intent(Intent.ACTION_VIEW)
				i.data = Uri.parse(url)
				context.startActivity(i)
			} catch (e: PackageManager.NameNotFoundException) {
			}
		}

		/**
		 * Sends the result text as plain text to the Telegram package only. If no such activity
		 * exists, the exception is swallowed and nothing happens.
		 */
		fun shareViaTelegram(
			participant: User,
			context: Context,
		) {
			val text = participant.getShareResultUrl("telegram")
			val intent = Intent()
			intent.action = Intent.ACTION_SEND
			intent.putExtra(
				Intent.EXTRA_TEXT,
				text
			)
			intent.type = "text/plain"
			intent.setPackage("org.telegram.messenger")
			try {
				context.startActivity(intent)
			} catch (ex: ActivityNotFoundException) {
			}
		}

		/**
		 * Shows a non-dismissable error dialog with only an OK button, with no cancel label or
		 * handler.
		 */
		fun showError(groupDetailViewModel: GroupDetailViewModel, errorMessage: String) {

			groupDetailViewModel.setDialog(
				AlertDialogState(
					AppUtils.getString(R.string.ups),
					errorMessage,
					AppUtils.getString(R.string.OK),
					null,
					false,
					GroupStateActionHandler(groupDetailViewModel, 20),
					null
				)
			)
		}
	}
}
