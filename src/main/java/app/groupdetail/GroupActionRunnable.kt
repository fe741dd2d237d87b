/*
 * Turns a tapped menu index into a share action for the group detail screen. Index 0 shares a text
 * built from the group's name and share URL. Indices 1 and 2 hand the session participant to the
 * view model's WhatsApp and Telegram sharing. Any other index shares that participant's result URL
 * for "other". Each branch first launches its sheet-hiding coroutine in the given scope, then
 * shares at once without waiting for the hide.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.groupdetail

import android.content.Context
import androidx.compose.material3.SheetState
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Ejecuta la acción indicada por el menú de grupo.
 */
internal fun groupAction(
    option: Int,
    coroutineScope: CoroutineScope,
    viewModel: GroupDetailViewModel,
    context: Context,
    sheetState: SheetState
) {
    // Indices outside 0..2, such as 3 or -1, all fall into the else branch.
    when (option) {
        0 -> {
            // Hiding the sheet is launched, not awaited, so the share below does not wait for it.
            coroutineScope.launch { hideOptionsOnShare(sheetState, viewModel) }
            val group = viewModel.getGroup()
            val txt = stringRes(
                R.string.share_group_text,
                group.detail.name,
                (group.detail.shareUrl())
            )
            shareText(context, txt)
        }

        1 -> {
            coroutineScope.launch { hideSendResultOnWhatsApp(sheetState, viewModel) }
            val participantOnSession = viewModel.participantState.value.participant
            viewModel.shareViaWhatsApp(participantOnSession, context)
        }

        2 -> {
            coroutineScope.launch { hideSendResultOnTelegram(sheetState, viewModel) }
            val participantOnSession = viewModel.participantState.value.participant
            viewModel.shareViaTelegram(participantOnSession, context)
        }

        else -> {
            coroutineScope.launch { hideSendResultOnOther(sheetState, viewModel) }
            val participantOnSession = viewModel.participantState.value.participant
            val url = participantOnSession.getShareResultUrl("other")
            shareText(context, url)
        }
    }
}
