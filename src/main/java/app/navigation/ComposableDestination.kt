package app.navigation

import androidx.compose.runtime.Composable
import app.groupdetail.GroupDetailScreen as InfoScreen
import app.grouplist.ui.GroupListScreen as SettingsScreen
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantScreen as SearchScreen
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupScreen as CreateScreen
import com.dorrolor.amigoinvisible22.ui.screens.exclusions.ExclusionsScreen as EditScreen
import com.dorrolor.amigoinvisible22.ui.screens.findgroup.FindGroupScreen as HistoryScreen
import com.dorrolor.amigoinvisible22.ui.screens.groupoutcome.GroupOutcomeScreen as ListScreen
import com.dorrolor.amigoinvisible22.ui.screens.joingroup.JoinGroupScreen as AboutScreen
import com.dorrolor.amigoinvisible22.ui.screens.needhelp.NeedHelpScreen as StartScreen
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupScreen as ProfileScreen
import com.dorrolor.amigoinvisible22.ui.screens.premiuminfo.PremiumInfoScreen as DetailScreen
import androidx.navigation.NavBackStackEntry as BackStackEntry
import androidx.navigation.NavHostController as NavigationController
import androidx.compose.animation.AnimatedContentScope as VisibilityScope

// One class for the destination lambdas; id picks the screen to show.
class ComposableDestination(
    @JvmField val navController: NavigationController,
    @JvmField val id: Int,
) {

    /**
     * The scope and entry are not passed on; each screen receives only the controller. Any id
     * above 9 falls through to AboutScreen.
     */
    @Composable
    fun showScreen(scope: VisibilityScope, entry: BackStackEntry) {
        when (id) {
            0 -> StartScreen(navController = navController)
            1 -> ListScreen(navController = navController)
            2 -> DetailScreen(navController = navController)
            3 -> EditScreen(navController = navController)
            4 -> CreateScreen(navController = navController)
            5 -> SearchScreen(navController = navController)
            6 -> SettingsScreen(navController = navController)
            7 -> ProfileScreen(navController = navController)
            8 -> HistoryScreen(navController = navController)
            9 -> InfoScreen(navController = navController)
            else -> AboutScreen(navController = navController)
        }
    }
}
