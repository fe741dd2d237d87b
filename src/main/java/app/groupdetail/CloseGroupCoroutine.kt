package app.groupdetail

import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import app.navigation.navigateBack
import util.AppUtils.errorMessage
import util.AppUtils.showToast

/**
 * Elimina el grupo con el repositorio y vuelve atrás en la navegación.
 */
internal suspend fun closeGroup(viewModel: GroupDetailViewModel) {
    try {
        viewModel.repository.removeGroup(viewModel.getGroup().detail)
        // Navigates back only if removal succeeded; after a failure the user stays on this screen.
        viewModel.navController?.navigateBack()
    } catch (e: Exception) {
        viewModel.showError(errorMessage(e))
        showToast(e.localizedMessage)
    }
    viewModel.setLoading(false)
}
