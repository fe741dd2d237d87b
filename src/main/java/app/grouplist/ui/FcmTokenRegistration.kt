package app.grouplist.ui

import app.premium.PremiumKeys
import app.ui.AlertDialogState
import util.AppUtils.getString
import util.AppUtils.logError
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.grouplist.GroupListViewModel
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await

suspend fun FcmTokenRegistration(viewModel:GroupListViewModel){
    // A stored session token means the user is already logged in
    if(PremiumKeys.token.isNotEmpty()) {
        viewModel.loadGroups()
        return
    }
    try {
        val result = viewModel.apiRepository.api.login(PremiumKeys.deviceId)
        // Stored before the FCM step, whose request it signs; a failure below drops it again, so a
        // retry logs in and registers anew.
        PremiumKeys.token = result.token
        // Obtain FCM token registration for notifications
        val fcmToken = FirebaseMessaging.getInstance().token.await()
        viewModel.apiRepository.api.registerFcmToken(PremiumKeys.deviceId, fcmToken)
        viewModel.loadGroups()
    } catch (e:Exception               ) {
        // Any failure in login, FCM or registration ends here. The retry button runs action 0,
        // which calls this function again.
        logError(e.localizedMessage)
        PremiumKeys.token = ""
        viewModel.apply {
            // Cleared here because loadGroups, which would otherwise end the loading, is never
            // reached.
            this.loading.value = false
            setDialog(
                AlertDialogState(
                    title = null,
                    message = getString(R.string.generic_error),
                    confirmText = getString(R.string.retry),
                    onConfirm = ReloadOnStartAction(viewModel, 0)
                )
            )
        }
    }
}
