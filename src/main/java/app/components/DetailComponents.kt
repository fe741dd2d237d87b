/*
 * Reusable Compose pieces that apply the app's colours and typography, plus two effects that reach
 * outside Compose. One keeps a LocalBroadcastManager receiver registered exactly while its caller
 * is composed. The other sets the host window's status bar icon style after each composition. None
 * holds state of its own.
 */
package app.components

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.theme.AppColors
import app.theme.TypographyStyles

/** Runs [onReceive] for each local broadcast of [action] while this is in the composition. */
@Composable
fun BroadcastListener(action: String, onReceive: () -> Unit) {
    val context = LocalContext.current
    // Read through updated state so the receiver always calls the newest lambda, even though a
    // caller that passes a fresh lambda on each recomposition never re-registers it.
    val currentOnReceive by rememberUpdatedState(onReceive)
    // Keyed on context and action only: changing either disposes the old receiver and registers a
    // new one, while a changed onReceive does not.
    DisposableEffect(context, action) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                currentOnReceive()
            }
        }
        val manager = LocalBroadcastManager.getInstance(context)
        manager.registerReceiver(receiver, IntentFilter(action))
        // Unregistering on dispose stops deliveries once the caller leaves the composition;
        // without it the receiver stays registered and keeps calling into stale code.
        onDispose { manager.unregisterReceiver(receiver) }
    }
}

/** A modal bottom sheet with an icon and a title above [content], shown while [visible]. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun IconBottomSheet(
    visible: Boolean,
    @DrawableRes icon: Int,
    title: String,
    onDismiss: () -> Unit,
    sheetState: SheetState,
    content: @Composable () -> Unit,
) {
    // While visible is false nothing is composed, so the sheet vanishes at once unless the caller
    // animates sheetState hidden before flipping the flag.
    if (visible) {
        ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState, containerColor = AppColors.surface) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painter = painterResource(id = icon), contentDescription = "")
                Text(text = title, color = AppColors.textPrimary, style = TypographyStyles.bodyLarge)
            }
            Column(
                modifier = Modifier.fillMaxWidth().padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                content()
            }
        }
    }
}

/** A full-screen page in the primary colour. */
@Composable
fun ResultContainer(content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().background(AppColors.primary)) {
        content()
    }
}

/** Dark ([dark]) or light status bar icons while this screen shows. */
@Composable
fun StatusBarStyle(dark: Boolean) {
    val view = LocalView.current
    // SideEffect reapplies the flag after every successful recomposition, so a change to dark
    // takes effect; nothing restores the earlier style when this leaves the composition.
    SideEffect {
        // When the view's context is not an Activity itself, for instance a wrapper around one,
        // the effect does nothing.
        val window = (view.context as? Activity)?.window ?: return@SideEffect
        // A light status bar in this API means dark icons, so dark = true gives dark icons.
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = dark
    }
}

/** A legend line: an icon and its meaning. */
@Composable
fun UserStatusInfo(text: String, @DrawableRes icon: Int) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically) {
        Image(painter = painterResource(id = icon), contentDescription = "")
        Text(text = text, color = AppColors.textSecondary, style = TypographyStyles.labelLarge)
    }
}

/** A highlighted notice; with [link] the notice is tappable. */
@Composable
fun WarningMessage(text: String, link: (() -> Unit)? = null) {
    // Modifier order shapes the notice. The outer padding is a margin, clip and background draw
    // the rounded card inside it, and clickable after clip keeps taps and the ripple within the
    // card. The last padding insets the text. Without link the card is not clickable.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp)
            .clip(RoundedCornerShape(15.dp))
            .background(AppColors.color4)
            .then(if (link != null) Modifier.clickable { link() } else Modifier)
            .padding(15.dp),
        color = AppColors.amber,
        style = TypographyStyles.labelLarge
    )
}
