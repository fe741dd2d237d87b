@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.groupdetail

import androidx.compose.material3.SheetState as ActionTracker
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/** Espera a [tracker] y oculta el banner premium. */
internal suspend fun reloadTracking(
    tracker: ActionTracker,
    viewModel: GroupDetailViewModel
) {
    tracker.track()
    // Hidden only after track() returns; if it throws, the banner stays.
    viewModel.setPremiumBannerVisible(false)
}
