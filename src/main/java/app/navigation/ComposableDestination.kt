package app.navigation

import app.common.CreateScreen
import app.common.DetailScreen
import app.common.HistoryScreen
import app.common.ListScreen
import app.common.StartScreen
import app.core.AboutScreen
import app.core.EditScreen
import app.core.ProfileScreen
import app.nav.BackStackEntry
import app.nav.NavigationController
import app.runtime.ComposeContext
import app.screens.info.InfoScreen
import app.screens.search.SearchScreen
import app.screens.settings.SettingsScreen
import app.transition.VisibilityScope
import kotlin.jvm.internal.Lambda

// One class for the destination lambdas; id picks the screen to show.
class ComposableDestination(
    @JvmField val navController: NavigationController,
    @JvmField val id: Int,
) : Lambda<Unit>(4), (VisibilityScope, BackStackEntry, ComposeContext, Int) -> Unit {

    /**
     * The scope and entry are not passed on; each screen receives only the controller and
     * composer. Any id above 9 falls through to AboutScreen.
     */
    fun showScreen(scope: VisibilityScope, entry: BackStackEntry, composer: ComposeContext) {
        when (id) {
            0 -> StartScreen(null, navController, composer, 64, 1)
            1 -> ListScreen(null, navController, composer, 64, 1)
            2 -> DetailScreen(null, navController, composer, 64, 1)
            3 -> EditScreen(null, navController, composer, 64, 1)
            4 -> CreateScreen(null, navController, composer, 64, 1)
            5 -> SearchScreen(null, navController, composer, 64, 1)
            6 -> SettingsScreen(null, navController, composer, 64, 1)
            7 -> ProfileScreen(null, navController, composer, 64, 1)
            8 -> HistoryScreen(null, navController, composer, 64, 1)
            9 -> InfoScreen(null, navController, composer, 64, 1)
            else -> AboutScreen(null, navController, composer, 64, 1)
        }
    }

    /**
     * The changed flags are not forwarded; every screen gets the fixed arguments 64 and 1.
     */
    override fun invoke(scope: VisibilityScope, entry: BackStackEntry, composer: ComposeContext, changed: Int) {
        showScreen(scope, entry, composer)
    }
}
