package com.dorrolor.amigoinvisible22.ui.screens.joingroup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.joingroup.JoinCoroutine
import app.navigation.navigateBack
import app.theme.AppColors
import app.theme.TypographyStyles
import app.ui.components.FormButton
import app.ui.components.FormCloseButton
import app.ui.components.FormHeader
import app.ui.components.FormHint
import app.ui.components.FormTextField
import app.ui.screens.JoinRaffleTitle
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.components.LoadingOverlay
import com.dorrolor.amigoinvisible22.ui.components.StateDialog
import kotlinx.coroutines.launch

/**
 * "join-group/{group}": someone outside the group types their name and accepts; they join the
 * group (JoinCoroutine) and go back to its detail. Accept stays disabled while the field is empty.
 */
@Composable
fun JoinGroupScreen(model: JoinGroupViewModel = hiltViewModel(), navController: NavHostController) {
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    Box(Modifier.fillMaxSize()) {
        StateDialog(model.dialog.value)
        Image(
            painter = painterResource(R.drawable.background_light),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        Box(Modifier.fillMaxSize().statusBarsPadding().imePadding()) {
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(top = 20.dp),
            ) {
                // An invisible copy keeps room for the header drawn over the content.
                JoinGroupHeader(modifier = Modifier.alpha(0f), elevated = false, navController = null, focusManager = focusManager)
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 30.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(painter = painterResource(R.drawable.icon_join_big), contentDescription = "")
                    // A group without a name gives an empty name in the title.
                    Text(
                        text = stringResource(R.string.add_your_name, model.groupState.value.detail.name ?: ""),
                        color = AppColors.text,
                        textAlign = TextAlign.Center,
                        style = TypographyStyles.body,
                    )
                    // joinCode holds the name typed here.
                    FormTextField(
                        modifier = Modifier.padding(top = 30.dp),
                        enabled = true,
                        text = model.joinCode.value,
                        action = { model.joinCode.value = it },
                    )
                    FormHint(Modifier.padding(vertical = 10.dp), stringResource(R.string.add_name_text))
                }
                Spacer(Modifier.weight(1f).fillMaxWidth())
                FormButton(
                    modifier = Modifier.padding(horizontal = 40.dp).padding(bottom = 20.dp),
                    text = stringResource(R.string.accept),
                    icon = R.drawable.icon_tick,
                    color = AppColors.primary,
                    contentColor = AppColors.onPrimary,
                    enabled = model.joinCode.value.isNotEmpty(),
                    onClick = {
                        focusManager.clearFocus()
                        model.isBusy.value = true
                        model.viewModelScope.launch { JoinCoroutine(model, navController) }
                    },
                )
            }
            // The real header, drawn over the scrolled content; elevated after 30 px of scrolling.
            JoinGroupHeader(elevated = scrollState.value > 30, navController = navController, focusManager = focusManager)
        }
        LoadingOverlay(model.isBusy.value)
    }
}

/** The join-group header: a close icon, and the "join raffle" title once the screen is scrolled. */
@Composable
private fun JoinGroupHeader(modifier: Modifier = Modifier, elevated: Boolean, navController: NavController?, focusManager: FocusManager) {
    FormHeader(modifier = modifier, elevated = elevated) {
        FormCloseButton {
            focusManager.clearFocus()
            navController?.navigateBack()
        }
        AnimatedVisibility(visible = elevated, modifier = Modifier.align(Alignment.Center)) {
            JoinRaffleTitle()
        }
    }
}
