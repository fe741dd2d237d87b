/*
 * Lays out a single-field entry screen from the caller's state: the caller owns the text, the
 * dialog and the loading flag, and gets each edit through onValueChange and the press through
 * onAccept. One scroll state drives both the scrolling column and the header, which is drawn
 * twice, once invisible in the column to reserve its height and once over it to react to
 * scrolling. The loading overlay is added last so it sits above everything else.
 */
package app.ui.components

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
import androidx.navigation.NavController
import app.navigation.navigateBack
import app.theme.AppColors
import app.theme.TypographyStyles
import app.ui.DialogState
import app.ui.screens.JoinRaffleTitle
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.components.LoadingOverlay
import com.dorrolor.amigoinvisible22.ui.components.StateDialog

/**
 * The find-group and join-group screens: [title] over one text field and its [hint], and Accept at the
 * foot, disabled while the field is empty; the header's close icon goes back, and the "join raffle"
 * title shows in it once the screen is scrolled.
 */
@Composable
fun TextEntryForm(
    dialog: DialogState,
    loading: Boolean,
    navController: NavController,
    title: String,
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    onAccept: () -> Unit,
) {
    // Shared by the column and the real header; its value is the scroll offset in pixels.
    val scrollState = rememberScrollState()
    val focusManager = LocalFocusManager.current
    Box(Modifier.fillMaxSize()) {
        // AlertDialog opens in its own window, so placing it first in the Box does not put it
        // under the background image.
        StateDialog(dialog)
        Image(
            painter = painterResource(R.drawable.background_light),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // imePadding shrinks this box by the keyboard height, so the column, and the Accept button
        // at its end, can be scrolled clear of the keyboard.
        Box(Modifier.fillMaxSize().statusBarsPadding().imePadding()) {
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(top = 20.dp),
            ) {
                // An invisible copy keeps room for the header drawn over the content.
                TextEntryHeader(modifier = Modifier.alpha(0f), elevated = false, navController = null, focusManager = focusManager)
                Column(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .padding(bottom = 30.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(painter = painterResource(R.drawable.icon_join_big), contentDescription = "")
                    Text(text = title, color = AppColors.text, textAlign = TextAlign.Center, style = TypographyStyles.body)
                    // The field has no length cap here, since FormTextField's maxLength keeps its
                    // default.
                    FormTextField(modifier = Modifier.padding(top = 30.dp), enabled = true, text = value, action = onValueChange)
                    FormHint(Modifier.padding(vertical = 10.dp), hint)
                }
                Spacer(Modifier.weight(1f).fillMaxWidth())
                // Focus is cleared before onAccept runs, so the keyboard closes first.
                FormButton(
                    modifier = Modifier.padding(horizontal = 40.dp).padding(bottom = 20.dp),
                    text = stringResource(R.string.accept),
                    icon = R.drawable.icon_tick,
                    color = AppColors.primary,
                    contentColor = AppColors.onPrimary,
                    // Any text enables it; nothing is trimmed.
                    enabled = value.isNotEmpty(),
                    onClick = {
                        focusManager.clearFocus()
                        onAccept()
                    },
                )
            }
            // The real header, drawn over the scrolled content; elevated after 30 px of scrolling.
            TextEntryHeader(elevated = scrollState.value > 30, navController = navController, focusManager = focusManager)
        }
        // The last child of the outer Box, so it covers the header too and takes every touch while
        // loading is true.
        LoadingOverlay(loading)
    }
}

/**
 * One header for both copies: the close icon always clears the focus, and goes back only when a
 * navController is given, which the invisible copy is not.
 */
@Composable
private fun TextEntryHeader(modifier: Modifier = Modifier, elevated: Boolean, navController: NavController?, focusManager: FocusManager) {
    FormHeader(modifier = modifier, elevated = elevated) {
        FormCloseButton {
            focusManager.clearFocus()
            navController?.navigateBack()
        }
        // Example: at a scroll offset of 31 px elevated is true, the bar turns white with a shadow
        // and the title fades and expands in at its centre; at 30 px or less it animates out
        // again.
        AnimatedVisibility(visible = elevated, modifier = Modifier.align(Alignment.Center)) {
            JoinRaffleTitle()
        }
    }
}
