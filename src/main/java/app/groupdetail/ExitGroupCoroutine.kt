package app.groupdetail

import app.ui.lambdas.ActionTracker
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/** Se lanza con la acción de salir del grupo: espera a [tracker] y oculta el banner premium. */
internal suspend fun exitGroupTracking(
    tracker: ActionTracker,
    viewModel: GroupDetailViewModel
) {
    tracker.track()
    // Reached only once track() returns; a failure there leaves the banner shown.
    viewModel.setPremiumBannerVisible(false)
}
