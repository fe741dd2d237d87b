@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.groupdetail

import androidx.compose.material3.SheetState
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/** Se lanza con la acción de pedir ayuda: espera a [sheetState] y oculta las opciones. */
internal suspend fun hideOptionsOnNeedHelp(
    sheetState: SheetState,
    viewModel: GroupDetailViewModel
) {
    sheetState.hide()
    // Hidden only once hide() returns; a thrown exception keeps the options sheet visible.
    viewModel.setOptionsVisible(false)
}
