package app.navigation

import androidx.navigation.NavController

/**
 * What the view models navigate with: the NavController of the app's NavHost.
 */
typealias GroupNavigator = NavController

fun NavController.navigateBack() {
    popBackStack()
}

fun NavController.closeScreen() {
    popBackStack()
}

fun NavController.close() {
    popBackStack()
}

/** The premium screen with no group. */
fun NavController.openPremium() {
    navigate("premium-info/-")
}
