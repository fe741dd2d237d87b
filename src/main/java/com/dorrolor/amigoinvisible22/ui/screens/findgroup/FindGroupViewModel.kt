/*
 * Holds Compose state for a group search screen: a loading flag, the current dialog (none at
 * start) and a query that starts empty.
 */
package com.dorrolor.amigoinvisible22.ui.screens.findgroup

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.group.GroupRepository
import app.ui.DialogState
import app.ui.NoDialog

class FindGroupViewModel(
	val repository: GroupRepository,
) : ViewModel() {

	var loading = mutableStateOf(false)
		private set

	var dialog = mutableStateOf<DialogState>(NoDialog)
		private set

	var query = mutableStateOf("")
		private set

}
