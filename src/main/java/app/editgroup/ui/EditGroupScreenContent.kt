/*
 * Shows the edit-group form when index is 0 and the overlay for any other index, both driven by
 * the same view model.
 */
package app.editgroup.ui

import androidx.compose.runtime.Composable
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel

class EditGroupScreenContent(
    private val index: Int,
    private val viewModel: EditGroupViewModel
) {

    @Composable
    fun Content() {
        if (this@EditGroupScreenContent.index == 0) {
            EditGroupForm(viewModel)
        } else {
            EditGroupOverlay(viewModel)
        }
    }
}
