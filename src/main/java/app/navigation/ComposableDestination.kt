/*
 * Maps a numeric id to one screen composable and gives that screen the shared navigation
 * controller. A caller builds one instance per destination with a fixed id, and showScreen then
 * runs as that destination's content, drawing the screen chosen by the when below.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.groupdetail.GroupDetailScreen
import app.grouplist.ui.GroupListScreen
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantScreen
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupScreen
import com.dorrolor.amigoinvisible22.ui.screens.exclusions.ExclusionsScreen
import com.dorrolor.amigoinvisible22.ui.screens.findgroup.FindGroupScreen
import com.dorrolor.amigoinvisible22.ui.screens.groupoutcome.GroupOutcomeScreen
import com.dorrolor.amigoinvisible22.ui.screens.joingroup.JoinGroupScreen
import com.dorrolor.amigoinvisible22.ui.screens.needhelp.NeedHelpScreen
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupScreen
import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoScreen

// One class for the destination lambdas; id picks the screen to show.
class ComposableDestination(
    @JvmField val navController: NavHostController,
    @JvmField val id: Int,
) {

    /**
     * The scope and entry are not passed on; each screen receives only the controller. Any id
     * above 9 falls through to JoinGroupScreen.
     */
    @Composable
    fun showScreen(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The id is fixed at construction, so one instance always shows the same screen. Negative
        // ids also reach the else branch and show JoinGroupScreen.
        when (id) {
            // Every branch passes the same controller, so navigation started from any screen acts
            // on the host this instance was built with.
            0 -> NeedHelpScreen(navController = navController)
            1 -> GroupOutcomeScreen(navController = navController)
            2 -> PremiumInfoScreen(navController = navController)
            3 -> ExclusionsScreen(navController = navController)
            4 -> EditGroupScreen(navController = navController)
            5 -> AddParticipantScreen(navController = navController)
            6 -> GroupListScreen(navController = navController)
            7 -> NewGroupScreen(navController = navController)
            8 -> FindGroupScreen(navController = navController)
            9 -> GroupDetailScreen(navController = navController)
            else -> JoinGroupScreen(navController = navController)
        }
    }
}
