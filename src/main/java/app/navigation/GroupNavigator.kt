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
