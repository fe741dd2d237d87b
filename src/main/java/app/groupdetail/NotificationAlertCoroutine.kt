package app.groupdetail

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.lifecycle.viewModelScope
import app.ui.NoDialog
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import app.ui.AlertDialogState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import util.AppUtils

/**
 * After one second, asks a group member to allow notifications unless the permission
 * is already granted or the alert has been shown before.
 */
@OptIn(ExperimentalPermissionsApi::class)
suspend fun NotificationAlertCoroutine(
    permissionState: PermissionState,
    viewModel: GroupDetailViewModel,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
) {
    // Waits one second before reading the permission state. If the coroutine is cancelled during
    // the delay, no alert is shown.
    delay(1000L)
    val status = permissionState.status
    // When the permission is granted, nothing is shown and nothing is stored.
    if (status != PermissionStatus.Granted) {
        if (viewModel.group.detail.currentUserInGroup && !viewModel.group.detail.notificationsAlertShown) {
            // Marking the alert as shown runs in its own coroutine. Setting the dialog does not
            // wait for it.
            viewModel.viewModelScope.launch {
                NotificationsAlertShownCoroutine(viewModel)
            }
            // Admins and participants get different request texts. The accept action goes through
            // the permission launcher.
            viewModel.setDialog(
                AlertDialogState(
                    AppUtils.getString(R.string.hello),
                    AppUtils.getString(if (viewModel.group.detail.currentUserIsAdmin) R.string.notifs_request else R.string.notifs_request_participant),
                    AppUtils.getString(R.string.notif_accept),
                    AppUtils.getString(R.string.notif_decline),
                    false,
                    { viewModel.setDialog(NoDialog); permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) },
                    GroupDetailCallback(viewModel, 2),
                )
            )
        }
    }
}
