@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.groupdetail

import androidx.compose.material3.SheetState
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/** Se lanza con la acción de eliminar el grupo: espera a [sheetState] y oculta las opciones. */
internal suspend fun hideOptionsOnDelete(
    sheetState: SheetState,
    viewModel: GroupDetailViewModel
) {
    sheetState.hide()
    // Runs only after hide() returns; an exception there keeps the options sheet visible.
    viewModel.setOptionsVisible(false)
}
