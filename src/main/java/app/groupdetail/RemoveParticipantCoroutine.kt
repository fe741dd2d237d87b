/*
 * Asks the repository to remove the participant from the current group's detail. On failure it
 * shows the error and a toast, and in either case it clears the loading flag afterwards.
 */
package app.groupdetail

import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import util.AppUtils.errorMessage
import util.AppUtils.showToast

/**
 * Elimina un participante del grupo utilizando el repositorio.
 */
internal suspend fun removeParticipant(
    viewModel: GroupDetailViewModel,
    participant: User
) {
    try {
        viewModel.repository.removeUserFromGroup(viewModel.getGroup().detail, participant)
    } catch (e: Exception) {
        viewModel.showError(errorMessage(e))
        showToast(e.localizedMessage)
    }
    viewModel.setLoading(false)
}
