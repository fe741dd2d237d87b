package app.groupdetail

import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import util.AppUtils.errorMessage
import util.AppUtils.showToast

/** Pasa el grupo actual al repositorio para sortearlo; muestra el error si falla y quita la carga al terminar. */
internal suspend fun randomizeGroup(viewModel: GroupDetailViewModel) {
    try {
        viewModel.repository.raffleGroup(viewModel.getGroup())
    } catch (e: Exception) {
        viewModel.showError(errorMessage(e))
        showToast(e.localizedMessage)
    }
    // Reached after success or a caught Exception; caught errors are reported, never rethrown.
    viewModel.setLoading(false)
}
