package com.dorrolor.amigoinvisible22.ui.screens.grouplist

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.group.GroupRepository
import app.group.RemoteGroupSource
import androidx.navigation.NavController
import app.ui.DialogState
import app.ui.NoDialog
import app.grouplist.ui.FcmTokenRegistration
import app.grouplist.ui.LoadGroupsCoroutine
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import kotlinx.coroutines.launch

class GroupListViewModel(
	val groupRepository: GroupRepository,
	val apiRepository: RemoteGroupSource,
) : ViewModel(), DefaultLifecycleObserver {

	var navController: NavController? = null
	var lifecycleOwner: LifecycleOwner? = null

	var loading = mutableStateOf(false)
		private set

	var refreshing = mutableStateOf(false)
		private set

	var initialLoad = mutableStateOf(true)
		private set

	var loadingMore = mutableStateOf(false)
		private set

	var dialog = mutableStateOf<DialogState>(NoDialog)
		private set

	var empty = mutableStateOf(false)
		private set

	var groups: SnapshotStateList<GroupWithUsers> = mutableStateListOf()

	/** True while a group opened from a link or a notification is being looked up. */
	val loadingGroup = mutableStateOf(false)

	fun setDialog(_dialog: DialogState) {
		dialog.value = _dialog
	}

	var groupsLiveData: LiveData<List<GroupWithUsers>>? = null

	/**
	 * Only a new owner (the first, or a recreated screen's) is stored and runs FCM token
	 * registration, which loads the groups for it; later resumes of the same owner skip.
	 */
	override fun onResume(owner: LifecycleOwner) {
		if (lifecycleOwner !== owner) {
			lifecycleOwner = owner
			viewModelScope.launch {
				FcmTokenRegistration(this@GroupListViewModel)
			}
		}
	}

	fun loadGroups() {
		// loadingMore is set before the coroutine launches, so repeated calls while a load is
		// pending start no second load; until it is cleared, further calls do nothing.
		if (!loadingMore.value) {
			loadingMore.value = true
			viewModelScope.launch {
				LoadGroupsCoroutine(this@GroupListViewModel)
			}
		}
	}
}
