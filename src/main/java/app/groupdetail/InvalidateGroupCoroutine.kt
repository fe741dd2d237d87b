@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.groupdetail

import androidx.compose.material3.SheetState
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/** Se lanza con la acción de invalidar el grupo: espera a [sheetState] y oculta las opciones. */
internal suspend fun hideOptionsOnInvalidate(
    sheetState: SheetState,
    viewModel: GroupDetailViewModel
) {
    sheetState.hide()
    // Runs only after hide() returns; if it throws, the options sheet stays visible.
    viewModel.setOptionsVisible(false)
}
