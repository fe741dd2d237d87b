package app.grouplist.ui

import com.dorrolor.amigoinvisible22.ui.screens.grouplist.GroupListViewModel

/**
 * Action bound to a [GroupListViewModel]: sets its empty flag and reloads the groups list.
 */
class GroupListViewModelFunction(private val receiver: GroupListViewModel) : () -> Unit {
    override fun invoke() {
        // The flag is already true when loadGroups starts.
        receiver.empty.value = true
        receiver.loadGroups()
    }
}
