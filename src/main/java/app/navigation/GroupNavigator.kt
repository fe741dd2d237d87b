/*
 * NavController shortcuts: the three closing helpers each pop one back-stack entry, and
 * openPremium navigates by route.
 */
package app.navigation

import androidx.navigation.NavController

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
