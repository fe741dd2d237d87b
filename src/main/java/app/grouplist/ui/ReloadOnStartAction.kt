package app.grouplist.ui

import androidx.lifecycle.viewModelScope
import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.ui.screens.grouplist.GroupListViewModel
import kotlinx.coroutines.launch

// Action 0 logs in again before closing the dialog, any other action reloads the groups
class ReloadOnStartAction(private val viewModel: GroupListViewModel, private val action: Int): () -> Unit {
    override fun invoke() {
        // Launched rather than awaited, so the dialog closes at once while the login runs.
        if(action == 0) {
            viewModel.apply {
                viewModelScope.launch { FcmTokenRegistration(viewModel) }
                setDialog(NoDialog)
            }
        }else {
            // Any action other than 0 only reloads groups; it does not log in.
            viewModel.setDialog(NoDialog)
            viewModel.loadGroups()
        }
    }
}
