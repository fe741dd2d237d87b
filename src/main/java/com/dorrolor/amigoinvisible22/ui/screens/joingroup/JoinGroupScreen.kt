/*
 * Asks a newcomer for their name in the shared text-entry form, with the typed name, the busy flag
 * and the dialog kept in JoinGroupViewModel. The title embeds the group's name read from
 * groupState. Accepting sets isBusy first and then launches JoinCoroutine in the view model's
 * scope, so the busy state shows before the join work starts.
 */
package com.dorrolor.amigoinvisible22.ui.screens.joingroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.joingroup.JoinCoroutine
import app.ui.components.TextEntryForm
import com.dorrolor.amigoinvisible22.R
import kotlinx.coroutines.launch

/**
 * "join-group/{group}": someone outside the group types their name and accepts; they join the
 * group (JoinCoroutine) and go back to its detail.
 */
@Composable
fun JoinGroupScreen(model: JoinGroupViewModel = hiltViewModel(), navController: NavHostController) {
    // onValueChange writes straight into userName, so the field always shows exactly what the
    // model holds.
    TextEntryForm(
        dialog = model.dialog.value,
        loading = model.isBusy.value,
        navController = navController,
        // A group without a name gives an empty name in the title.
        title = stringResource(R.string.add_your_name, model.groupState.value.detail.name ?: ""),
        value = model.userName.value,
        onValueChange = { model.userName.value = it },
        hint = stringResource(R.string.add_name_text),
        onAccept = {
            model.isBusy.value = true
            model.viewModelScope.launch { JoinCoroutine(model, navController) }
        },
    )
}
