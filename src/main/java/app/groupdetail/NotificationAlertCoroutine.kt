package app.groupdetail

import androidx.lifecycle.viewModelScope
import app.callbacks.MultiplexLambda
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import app.ui.AlertDialogState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.CursorUtil

/**
 * After one second, asks a group member to allow notifications unless the permission
 * is already granted or the alert has been shown before.
 */
suspend fun NotificationAlertCoroutine(
    permissionState: t6.b_2,
    viewModel: GroupDetailViewModel,
    permissionLauncher: c.m_2,
) {
    // Waits one second before reading the permission state. If the coroutine is cancelled during
    // the delay, no alert is shown.
    delay(1000L)
    // Any permissionState that is not a t6.a_2 makes this cast throw.
    val status = (permissionState as t6.a_2).d.value
    // When the status equals t6.e_2.a, nothing is shown and nothing is stored.
    if (status != t6.e_2.a) {
        if (viewModel.group.detail.currentUserInGroup && !viewModel.group.detail.notificationsAlertShown) {
            // Marking the alert as shown runs in its own coroutine. Setting the dialog does not
            // wait for it.
            viewModel.viewModelScope.launch {
                NotificationsAlertShownCoroutine(viewModel)
            }
            // Admins and participants get different request texts. The accept action goes through
            // MultiplexLambda with the permission launcher.
            viewModel.setDialog(
                AlertDialogState(
                    CursorUtil.getString(R.string.hello),
                    CursorUtil.getString(if (viewModel.group.detail.currentUserIsAdmin) R.string.notifs_request else R.string.notifs_request_participant),
                    CursorUtil.getString(R.string.notif_accept),
                    CursorUtil.getString(R.string.notif_decline),
                    false,
                    MultiplexLambda(
                        viewModel,
                        24,
                        permissionLauncher
                    ),
                    ComposableFunction(viewModel, 2),
                    48
                )
            )
        }
    }
}
