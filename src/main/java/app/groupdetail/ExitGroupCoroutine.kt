@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.groupdetail

import androidx.compose.material3.SheetState
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import app.navigation.navigateBack
import util.AppUtils.errorMessage
import util.AppUtils.showToast

/** Se lanza con la acción de salir del grupo: espera a [sheetState] y oculta las opciones. */
internal suspend fun hideOptionsOnExit(
    sheetState: SheetState,
    viewModel: GroupDetailViewModel
) {
    sheetState.hide()
    // Reached only once hide() returns; a failure there leaves the options sheet shown.
    viewModel.setOptionsVisible(false)
}

/** Leaves the group (server and Room) and goes back to the list; shows the error if it fails. */
internal suspend fun leaveGroup(viewModel: GroupDetailViewModel) {
    try {
        viewModel.repository.leaveGroup(viewModel.getGroup().detail)
        viewModel.navController?.navigateBack()
    } catch (e: Exception) {
        viewModel.showError(errorMessage(e))
        showToast(e.localizedMessage)
    }
    viewModel.setLoading(false)
}
