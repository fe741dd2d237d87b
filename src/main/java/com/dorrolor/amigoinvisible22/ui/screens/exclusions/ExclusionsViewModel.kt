/*
 * Backs an exclusions screen for one user within a group. The user and group arrive as URL-encoded
 * JSON route arguments, where "-" gives an empty default object. The user's exclusions are copied
 * into an observable list of ints when the view model is built. Loading and the current dialog are
 * also Compose state, and only the dialog has a setter here.
 */
package com.dorrolor.amigoinvisible22.ui.screens.exclusions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.group.GroupRepository
import app.ui.DialogState
import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.models.User
import com.google.gson.Gson
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class ExclusionsViewModel(
	savedStateHandle: SavedStateHandle,
	val repository: GroupRepository,
) : ViewModel() {

	var loading = mutableStateOf(false)
		private set

	var dialog = mutableStateOf<DialogState>(NoDialog)
		private set

	// "-" in the route argument means no user was passed
	var user: MutableState<User> = mutableStateOf(
		savedStateHandle.get<String>("user").let { encodedUser ->
			if (encodedUser != "-") {
				Gson().fromJson(
					URLDecoder.decode(encodedUser, StandardCharsets.UTF_8.toString()),
					User::class.java
				)
			} else null
		} ?: User()
	)
		private set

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

	/**
	 * This must come after user, since it reads user.value during construction. It is a one-time
	 * copy, so later changes to user do not reach it.
	 */
	var exclusions: SnapshotStateList<Int> = mutableStateListOf<Int>().apply {
		addAll(user.value.exclusionsAsArray())
	}
		private set

	fun setDialog(_dialog: DialogState) {
		dialog.value = _dialog
	}

}
