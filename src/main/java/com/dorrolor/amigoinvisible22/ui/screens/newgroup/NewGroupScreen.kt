/*
 * Hosts the group-creation wizard, whose current step, navigation and loading state all live in
 * NewGroupViewModel. The screen wires up system back and resets the scroll for each step. The
 * scrolling column holds a header placeholder, the step content and the navigation buttons. The
 * real header and the premium overlay float above that column, and the dialog, the date picker and
 * the loading overlay sit over the whole screen.
 */
package com.dorrolor.amigoinvisible22.ui.screens.newgroup

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.newgroup.ExitAction
import app.newgroup.NewGroupDatePicker
import app.newgroup.NewGroupDialog
import app.newgroup.NewGroupHeader
import app.newgroup.NewGroupNavigationButtons
import app.newgroup.NewGroupPremiumOverlay
import app.newgroup.NewGroupStepContent
import app.newgroup.scrollToTop
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.components.LoadingOverlay

/**
 * The create-group wizard (route "new-group"): the steps scroll under a floating header, with the
 * Next button below them and, on the last step, the premium choice at the bottom.
 */
@Composable
fun NewGroupScreen(model: NewGroupViewModel = hiltViewModel(), navController: NavHostController) {
    // Assigned on every composition, so the view model always holds the controller currently
    // showing this screen.
    model.navigator = navController
    val scrollState = rememberScrollState()
    // The system back goes one step back, and leaves the wizard from the first step.
    BackHandler(onBack = ExitAction(model, navController, 0))
    // Each step starts at the top.
    LaunchedEffect(model.getCurrentStep()) { scrollToTop(scrollState) }
    Box(Modifier.fillMaxSize()) {
        Image(
            painter = painterResource(id = R.drawable.background_light),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        Box(Modifier.fillMaxSize().statusBarsPadding()) {
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(top = 20.dp)
            ) {
                // invisible copy that keeps room for the header drawn on top
                NewGroupHeader(model, modifier = Modifier.alpha(0f), navController = null)
                // Step content and buttons share one scroll, so the navigation buttons move with a
                // long step instead of staying pinned.
                NewGroupStepContent(model)
                NewGroupNavigationButtons(model, navController)
            }
            // The real header is drawn after the column so that it stays on top of the scrolled
            // content. It turns elevated after more than 30 px of scrolling.
            NewGroupHeader(model, elevated = scrollState.value > 30, navController = navController)
            // Drawn after the header, so it is layered above it.
            NewGroupPremiumOverlay(model, navController)
        }
        // These three are outside the status-bar box, so they cover the full screen;
        // LoadingOverlay comes last and so lies on top of the dialog and the date picker.
        NewGroupDialog(model)
        NewGroupDatePicker(model)
        LoadingOverlay(model.isLoading.value)
    }
}
