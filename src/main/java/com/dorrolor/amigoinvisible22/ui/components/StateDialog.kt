/*
 * Renders a screen's DialogState and a blocking loading layer. The alert's buttons and its dismiss
 * request run the callbacks stored in the state, and nothing here hides the dialog, so it stays
 * until the screen passes a different state.
 */
package com.dorrolor.amigoinvisible22.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import app.ui.AlertDialogState
import app.ui.DialogState
import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.R

/**
 * Shows the dialog that [state] describes; NoDialog shows nothing.
 */
@Composable
fun StateDialog(state: DialogState) {
    // Confirm runs onConfirm, else onDismiss; with neither, pressing it does nothing. A null title
    // leaves out the title slot, a null dismissText leaves out the dismiss button, and confirmText
    // falls back to the OK string.
    when (state) {
        NoDialog -> {}
        is AlertDialogState -> AlertDialog(
            onDismissRequest = { state.onDismiss?.invoke() },
            properties = DialogProperties(dismissOnBackPress = state.dismissable, dismissOnClickOutside = state.dismissable),
            title = state.title?.let { { Text(it) } },
            text = { Text(state.message) },
            confirmButton = {
                TextButton(onClick = { (state.onConfirm ?: state.onDismiss)?.invoke() }) { Text(state.confirmText ?: stringResource(R.string.OK)) }
            },
            dismissButton = state.dismissText?.let {
                { TextButton(onClick = { state.onDismiss?.invoke() }) { Text(it) } }
            },
        )
    }
}

/**
 * While [visible], covers the screen with a progress indicator that takes the touches.
 */
@Composable
fun LoadingOverlay(visible: Boolean) {
    if (visible) {
        // clickable with no indication and an empty action swallows taps without a ripple, so the
        // content underneath cannot be pressed while loading.
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.3f))
                .clickable(remember { MutableInteractionSource() }, null) {},
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }
}
