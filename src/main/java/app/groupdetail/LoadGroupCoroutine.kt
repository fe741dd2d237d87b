package app.groupdetail

import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import util.AppUtils.errorMessage
import util.AppUtils.showToast

/** Pasa el detalle del grupo al repositorio, que lo recarga con un enlace nuevo; muestra el error si falla y quita la carga al terminar. */
internal suspend fun loadGroup(viewModel: GroupDetailViewModel) {
    try {
        viewModel.repository.invalidateGroup(viewModel.getGroup().detail)
    } catch (e: Exception) {
        viewModel.showError(errorMessage(e))
        showToast(e.localizedMessage)
    }
    // Cleared after success or any caught Exception; other throwables skip this line.
    viewModel.setLoading(false)
}
