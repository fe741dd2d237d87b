/*
 * Loads the group list and binds the view model's list to the repository's LiveData, opening a
 * pending group afterwards.
 */
package app.grouplist.ui

import app.premium.PremiumKeys
import app.ui.AlertDialogState
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.grouplist.GroupListViewModel
import util.AppUtils

/**
 * Fetches my groups from the server into the local store and lists the stored ones, which the list
 * then follows. A group opened from a link or a notification is opened once the list is loaded.
 */
suspend fun LoadGroupsCoroutine(viewModel: GroupListViewModel) {
    try {
        val groups = viewModel.groupRepository.getAllGroups()
        viewModel.lifecycleOwner?.let { owner ->
            viewModel.groupsLiveData?.removeObservers(owner)
            viewModel.groupsLiveData = groups
            groups.observe(owner) { list ->
                viewModel.groups.clear()
                viewModel.groups.addAll(list)
                viewModel.refreshing.value = true
            }
        }
        // A pending share id in PremiumKeys opens that group only after the list is bound.
        PremiumKeys.pendingGroupShareId?.let { OpenGroupCoroutine(viewModel, it) }
    } catch (e: Exception) {
        AppUtils.logException(e)
        // On failure, the exception is logged, and a retry dialog runs ReloadOnStartAction op 1.
        viewModel.setDialog(
            AlertDialogState(
                message = AppUtils.getString(R.string.generic_error),
                confirmText = AppUtils.getString(R.string.retry),
                onConfirm = ReloadOnStartAction(viewModel, 1),
            )
        )
    }
    // Both spinners are turned off after success and after the retry dialog alike.
    viewModel.loading.value = false
    viewModel.loadingMore.value = false
}
