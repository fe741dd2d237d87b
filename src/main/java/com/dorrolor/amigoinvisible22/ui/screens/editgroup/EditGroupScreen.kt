/*
 * Shows the group-edit form over a full-screen background: a scrolling column of fields with a
 * Save button, a header floating on top, and a loading overlay above everything. All state is read
 * from EditGroupViewModel. dialogState feeds the state dialog, validationState enables Save,
 * nameState titles the header and isSavingState drives the overlay. Tapping Save sets
 * isSavingState before it launches createGroupSubmit in the view model's scope. The overlay
 * therefore appears at once, and the submit keeps running even if this composable leaves the
 * composition. What happens after the save is left to createGroupSubmit, which receives the
 * controller.
 */
package com.dorrolor.amigoinvisible22.ui.screens.editgroup

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.editgroup.ui.EditGroupScreenContent
import app.editgroup.ui.createGroupSubmit
import app.theme.AppColors
import app.theme.TypographyStyles
import app.ui.components.FormButton
import app.ui.components.FormHeader
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.components.LoadingOverlay
import com.dorrolor.amigoinvisible22.ui.components.StateDialog
import kotlinx.coroutines.launch

/**
 * "edit-group/{group}": the admin changes the group's name, budget, date and message and saves;
 * the group is updated on the server and stored (createGroupSubmit), and the screen goes back to
 * the detail. Save is enabled while the name is not empty.
 */
@Composable
fun EditGroupScreen(model: EditGroupViewModel = hiltViewModel(), navController: NavHostController) {
    // The column and the real header share this scroll position; the header reads
    // scrollState.value to decide its elevation.
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    Box(Modifier.fillMaxSize()) {
        // The dialog shows whatever model.dialogState holds, and reading .value here recomposes
        // the screen whenever it changes.
        StateDialog(model.dialogState.value)
        Image(
            painter = painterResource(R.drawable.background_light),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // Status-bar padding applies only to the form and both headers, so the background image
        // above still fills the whole screen, including under the status bar.
        Box(Modifier.fillMaxSize().statusBarsPadding()) {
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(top = 20.dp),
            ) {
                // An invisible copy keeps room for the header drawn over the content.
                EditGroupHeader(modifier = Modifier.alpha(0f), elevated = false, model = model, navController = null, focusManager = focusManager)
                // Index 0 draws the part of the content that scrolls with the form, unlike index 1
                // further down.
                EditGroupScreenContent(0, model).Content()
                Spacer(Modifier.weight(1f).fillMaxWidth())
                // Save stays disabled while validationState is false. On tap, focus is cleared
                // first, and the saving flag is set before the coroutine starts, so the overlay
                // shows without waiting for it.
                FormButton(
                    modifier = Modifier.padding(horizontal = 40.dp).padding(bottom = 20.dp).imePadding(),
                    text = stringResource(R.string.save),
                    color = AppColors.primary,
                    contentColor = AppColors.onPrimary,
                    enabled = model.validationState.value,
                    onClick = {
                        focusManager.clearFocus()
                        model.isSavingState.value = true
                        model.viewModelScope.launch { createGroupSubmit(model, navController) }
                    },
                )
            }
            // The real header, drawn over the scrolled content; elevated after 30 px of scrolling.
            EditGroupHeader(elevated = scrollState.value > 30, model = model, navController = navController, focusManager = focusManager)
            // The date dialog.
            EditGroupScreenContent(1, model).Content()
        }
        // Drawn last, so while isSavingState is true it covers the form, both headers and the date
        // dialog.
        LoadingOverlay(model.isSavingState.value)
    }
}

/** The edit-group header: the name being edited and a close icon. */
@Composable
private fun EditGroupHeader(
    modifier: Modifier = Modifier,
    elevated: Boolean,
    model: EditGroupViewModel,
    navController: NavController?,
    focusManager: FocusManager,
) {
    // FormHeader receives the caller's modifier, so the alpha(0f) copy is laid out at full size
    // but never seen.
    FormHeader(modifier = modifier, elevated = elevated) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title follows nameState, so it changes as the name field is edited; an empty
            // name gives an empty title.
            Text(
                text = model.nameState.value,
                modifier = Modifier.weight(1f),
                color = AppColors.black,
                style = TypographyStyles.bodyLarge,
            )
            Image(
                painter = painterResource(R.drawable.icon_close_dark),
                contentDescription = "",
                modifier = Modifier
                    .clip(RoundedCornerShape(15))
                    .clickable {
                        // Focus is cleared before leaving so the keyboard does not stay open.
                        focusManager.clearFocus()
                        // The invisible copy passes a null controller, so a tap that reaches it
                        // does nothing; only the real header navigates up.
                        navController?.navigateUp()
                    },
            )
        }
    }
}
