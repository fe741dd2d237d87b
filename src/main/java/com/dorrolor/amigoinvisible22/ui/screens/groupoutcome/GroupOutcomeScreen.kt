/*
 * Shows the drawn recipient's name in ResultSheet, which starts hidden and becomes visible right
 * after the first composition.
 */
package com.dorrolor.amigoinvisible22.ui.screens.groupoutcome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.groupdetail.ResultSheet

/** "group-outcome/{group}/{outcomeName}": whom the current user gives a gift to. */
@Composable
fun GroupOutcomeScreen(model: GroupOutcomeViewModel = hiltViewModel(), navController: NavHostController) {
    // The name appears once the page is shown.
    var visible by remember { mutableStateOf(false) }
    // Keyed on Unit, so it runs once when the screen enters the composition; the flip from false
    // to true gives ResultSheet a change to react to.
    LaunchedEffect(Unit) { visible = true }
    // A null outcome name is shown as empty text.
    ResultSheet(visible, model.outcomeNameState.value ?: "", navController)
}
