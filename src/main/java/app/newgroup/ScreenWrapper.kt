/*
 * Draws one section of the new-group screen chosen by index: 0 the header, 1 the progress bar, 2
 * the step content, 3 the navigation buttons, and any other value the dialog.
 */
package app.newgroup

import androidx.compose.runtime.Composable
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel

internal class ScreenWrapper(
    private val viewModel: NewGroupViewModel,
    // Compose change flags of the screen being redrawn
    private val changed: Int,
    private val screen: Int,
) {
    @Composable
    fun drawScreen() {
        when (screen) {
            0 -> NewGroupHeader(viewModel)
            1 -> NewGroupProgressBar(viewModel)
            2 -> NewGroupStepContent(viewModel)
            3 -> NewGroupNavigationButtons(viewModel)
            else -> NewGroupDialog(viewModel)
        }
    }
}
