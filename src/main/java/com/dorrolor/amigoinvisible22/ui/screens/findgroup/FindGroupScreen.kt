/*
 * Asks for a group code in the shared text-entry form, keeping the typed text, the loading flag
 * and the dialog in FindGroupViewModel. Accepting sets loading first, so the form shows as busy at
 * once. It then launches FindGroupLoader in the view model's scope, so the lookup is not cancelled
 * by the screen leaving the composition.
 */
package com.dorrolor.amigoinvisible22.ui.screens.findgroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.ui.components.TextEntryForm
import app.ui.screens.FindGroupLoader
import com.dorrolor.amigoinvisible22.R
import kotlinx.coroutines.launch

/**
 * "find-group": the user types a group's code and accepts; the group is fetched and stored, and its
 * detail opens (FindGroupLoader).
 */
@Composable
fun FindGroupScreen(model: FindGroupViewModel = hiltViewModel(), navController: NavHostController) {
    TextEntryForm(
        dialog = model.dialog.value,
        loading = model.loading.value,
        navController = navController,
        title = stringResource(R.string.join_raffle),
        value = model.query.value,
        onValueChange = { model.query.value = it },
        hint = stringResource(R.string.type_code_text),
        onAccept = {
            model.loading.value = true
            model.viewModelScope.launch { FindGroupLoader(model, navController) }
        },
    )
}
