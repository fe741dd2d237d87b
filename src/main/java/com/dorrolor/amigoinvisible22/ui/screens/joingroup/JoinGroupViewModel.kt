/*
 * Holds the join-group screen's state: a busy flag, the shown dialog (NoDialog at start), the name
 * the user types, and the group decoded from the "group" navigation argument. The repository is
 * public so the screen's actions can reach it through the model.
 */
package com.dorrolor.amigoinvisible22.ui.screens.joingroup

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import app.group.GroupRepository
import app.ui.DialogState
import app.ui.NoDialog
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import com.google.gson.Gson

class JoinGroupViewModel(
        savedStateHandle: SavedStateHandle,
        val repository: GroupRepository
):ViewModel() {

        val isBusy = mutableStateOf(false)
        val dialog = mutableStateOf<DialogState>(NoDialog)
        val userName = mutableStateOf("")
    val groupState =
            mutableStateOf(
                    savedStateHandle.get<String>("group").let{
                        // "-" means no group; then, as with a JSON null, groupState starts as an
                        // empty GroupWithUsers instead of null.
                        if (it == "-") null else Gson().fromJson(
                                URLDecoder.decode(it, StandardCharsets.UTF_8.toString()), GroupWithUsers::class.java
                        )} ?: GroupWithUsers()
            )
}
