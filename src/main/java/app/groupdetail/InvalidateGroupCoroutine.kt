@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.groupdetail

import androidx.compose.material3.SheetState as ActionTracker
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/** Se lanza con la acción de invalidar el grupo: espera a [tracker] y oculta el banner premium. */
internal suspend fun invalidateGroupTracking(
    tracker: ActionTracker,
    viewModel: GroupDetailViewModel
) {
    tracker.track()
    // Runs only after track() returns; if it throws, the banner stays visible.
    viewModel.setPremiumBannerVisible(false)
}
