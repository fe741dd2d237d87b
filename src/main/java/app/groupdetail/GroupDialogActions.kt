/*
 * Turns a dialog action index into work for the group detail screen. Each branch launches the
 * options-sheet hide in the given scope, then acts without waiting for it. Index 0 opens the
 * premium info for non-premium groups and navigates to the need-help route for premium ones.
 * Indices 1, 2 and the rest show a confirm dialog whose confirm handler is a
 * GroupStateActionHandler built with a code: 13 for invalidate, 15 for exit and 12 for delete.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.groupdetail

import androidx.compose.material3.SheetState
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Ejecuta la acción correspondiente al tipo de acción recibida desde los diálogos.
 */
internal fun groupDialogAction(
    type: Int,
    coroutineScope: CoroutineScope,
    viewModel: GroupDetailViewModel,
    sheetState: SheetState
) {
    // Any type other than 0, 1 or 2 is treated as delete.
    when (type) {
        0 -> {
            // Hiding runs in its own coroutine; the dialog or navigation below does not wait for
            // it.
            coroutineScope.launch { hideOptionsOnNeedHelp(sheetState, viewModel) }
            if (!viewModel.getGroup().detail.premium) {
                viewModel.openPremiumInfo()
            } else {
                val groupLink = groupLink(viewModel.getGroup())
                // With a null navController no navigation happens; the groupLink result is
                // appended to the path after "need-help/".
                viewModel.navController?.let { navigate(it, "need-help/$groupLink") }
            }
        }

        1 -> {
            coroutineScope.launch { hideOptionsOnInvalidate(sheetState, viewModel) }
            val onSuccess = GroupStateActionHandler(viewModel, 13)
            viewModel.showConfirmDialog(
                stringRes(R.string.invalidate_confirm),
                stringRes(R.string.invalidate),
                true,
                onSuccess
            )
        }

        2 -> {
            coroutineScope.launch { hideOptionsOnExit(sheetState, viewModel) }
            val onSuccess = GroupStateActionHandler(viewModel, 15)
            viewModel.showConfirmDialog(
                stringRes(R.string.exit_confirm),
                stringRes(R.string.exit),
                true,
                onSuccess
            )
        }

        else -> {
            coroutineScope.launch { hideOptionsOnDelete(sheetState, viewModel) }
            // The delete confirmation text depends on premium: exit_confirm_1 for premium groups,
            // exit_confirm_2 otherwise.
            val confirmText = if (viewModel.getGroup().detail.premium) {
                stringRes(R.string.exit_confirm_1)
            } else {
                stringRes(R.string.exit_confirm_2)
            }
            val onSuccess = GroupStateActionHandler(viewModel, 12)
            viewModel.showConfirmDialog(
                confirmText,
                stringRes(R.string.delete),
                true,
                onSuccess
            )
        }
    }
}
