@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.groupdetail

import androidx.compose.material3.SheetState
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/**
 * Se lanza con la acción de compartir el grupo: espera a [sheetState] y oculta las opciones.
 */
internal suspend fun hideOptionsOnShare(
    sheetState: SheetState,
    viewModel: GroupDetailViewModel
) {
    sheetState.hide()
    // Reached only after hide() returns; an exception there leaves the options sheet shown.
    viewModel.setOptionsVisible(false)
}

/** Launched with sending a result by WhatsApp: hides the send-result sheet and clears its flag. */
internal suspend fun hideSendResultOnWhatsApp(
    sheetState: SheetState,
    viewModel: GroupDetailViewModel
) {
    sheetState.hide()
    viewModel.hideSendResult()
}

/** Launched with sending a result by Telegram: hides the send-result sheet and clears its flag. */
internal suspend fun hideSendResultOnTelegram(
    sheetState: SheetState,
    viewModel: GroupDetailViewModel
) {
    sheetState.hide()
    viewModel.hideSendResult()
}

/** Launched with sending a result through another app: hides the send-result sheet and clears its flag. */
internal suspend fun hideSendResultOnOther(
    sheetState: SheetState,
    viewModel: GroupDetailViewModel
) {
    sheetState.hide()
    viewModel.hideSendResult()
}
