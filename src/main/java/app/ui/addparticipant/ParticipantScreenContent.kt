/*
 * Composable entry point that shows the full add-participant screen for variant 0, or just the
 * form for any other variant. Both get the same view model and navigation controller.
 */
package app.ui.addparticipant

import androidx.compose.runtime.Composable
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantViewModel
import androidx.navigation.NavHostController
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantForm
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantScreen

internal class ParticipantScreenContent(
    private val viewModel: AddParticipantViewModel,
    private val navController: NavHostController,
    private val variant: Int,
) {
    @Composable
    public operator fun invoke(): Unit =
        when (variant) {
            0 -> AddParticipantScreen(viewModel, navController)
            else -> AddParticipantForm(viewModel, navController)
        }
}
