@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.groupdetail

import androidx.compose.material3.SheetState as ActionTracker
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/** Se lanza con la acción de pedir ayuda: espera a [tracker] y oculta el banner premium. */
internal suspend fun needHelpTracking(
    tracker: ActionTracker,
    viewModel: GroupDetailViewModel
) {
    tracker.track()
    // Hidden only once track() returns; a thrown exception keeps the banner visible.
    viewModel.setPremiumBannerVisible(false)
}
