/*
 * Closes the options sheet in order: the suspending hide animation first, then the view model's
 * visibility flag, so the flag only drops once the sheet is hidden.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.groupdetail

import androidx.compose.material3.SheetState
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/** Espera a [sheetState] y oculta las opciones. */
internal suspend fun hideOptionsOnEdit(
    sheetState: SheetState,
    viewModel: GroupDetailViewModel
) {
    sheetState.hide()
    // Hidden only after hide() returns; if it throws, the options sheet stays.
    viewModel.setOptionsVisible(false)
}
