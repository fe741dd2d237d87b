package app.groupdetail

import app.ui.lambdas.ActionTracker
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
