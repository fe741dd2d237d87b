@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.groupdetail

import androidx.compose.material3.SheetState as ActionTracker
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/**
 * Se lanza con la acción de compartir el grupo: espera a [tracker] y oculta el banner premium.
 */
internal suspend fun shareGroupTracking(
    tracker: ActionTracker,
    viewModel: GroupDetailViewModel
) {
    tracker.track()
    // Reached only after track() returns; an exception there leaves the banner shown.
    viewModel.setPremiumBannerVisible(false)
}

/** Launched with sending a result by WhatsApp: hides the send-result sheet and clears its flag. */
internal suspend fun shareWhatsAppTracking(
    tracker: ActionTracker,
    viewModel: GroupDetailViewModel
) {
    tracker.track()
    viewModel.hideSendResult()
}

/** Launched with sending a result by Telegram: hides the send-result sheet and clears its flag. */
internal suspend fun shareTelegramTracking(
    tracker: ActionTracker,
    viewModel: GroupDetailViewModel
) {
    tracker.track()
    viewModel.hideSendResult()
}

/** Launched with sending a result through another app: hides the send-result sheet and clears its flag. */
internal suspend fun shareResultTracking(
    tracker: ActionTracker,
    viewModel: GroupDetailViewModel
) {
    tracker.track()
    viewModel.hideSendResult()
}
