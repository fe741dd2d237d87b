/*
 * Lays out the create-group wizard: a header with back, title, progress and close; the content of
 * the current step; a Next button; and, on the last step, a floating premium choice. It also hosts
 * the view model's dialog and the date picker. Every piece reads NewGroupViewModel state, such as
 * the current step, progress, labels and the dialog flag, so recomposition follows the view model.
 * Clicks go back to it through onBack, BackHandlerAction, createGroup and the stored
 * NavController.
 */
package app.newgroup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.editgroup.ui.DatePickerDialogContent
import app.theme.AppColors
import app.theme.TypographyStyles
import app.ui.compose.coloredShadow
import app.ui.compose.conditional
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.components.StateDialog
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/*
 * The sections of the new-group screen (ScreenWrapper names them). The sections that act take the
 * NavController; by default the one the screen stored in the view model.
 */

/**
 * The header: back arrow from the second step on, the group's name (or "New group") over the
 * progress bar, and the close button on every step but the last. [elevated] gives it a
 * background and a shadow once the content scrolls under it.
 */
@Composable
fun NewGroupHeader(
    viewModel: NewGroupViewModel,
    modifier: Modifier = Modifier,
    elevated: Boolean = false,
    navController: NavController? = viewModel.navigator,
) {
    // Read during composition, because LocalFocusManager cannot be read inside the click lambda.
    val focusManager = LocalFocusManager.current
    // The background comes before the padding, so when elevated it fills the whole header,
    // including its margins.
    Box(
        modifier
            .fillMaxWidth()
            .conditional(elevated) { coloredShadow(color = AppColors.shadowColorLight, alpha = 0.15f, offsetY = 5) }
            .background(if (elevated) AppColors.surface else Color.Transparent)
            .padding(horizontal = 20.dp, vertical = 15.dp)
    ) {
        // Hidden only on the first step, since step numbers start at 1.
        AnimatedVisibility(
            visible = viewModel.getCurrentStep().step > 1,
            modifier = Modifier.align(Alignment.CenterStart),
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_back_dark),
                contentDescription = "",
                modifier = Modifier
                    .clip(RoundedCornerShape(15))
                    .clickable { viewModel.onBack(navController) },
            )
        }
        // The 60 dp side padding keeps the title clear of the icons aligned to the two edges.
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 60.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val groupName = viewModel.groupNameInput.value
            // Only an empty name falls back to the default label; a name made of spaces is shown
            // as typed and cut to one line with an ellipsis.
            Text(
                text = if (groupName.length == 0) stringResource(R.string.new_group) else groupName,
                color = AppColors.primary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TypographyStyles.title,
            )
            NewGroupProgressBar(viewModel)
        }
        // Hidden on CONFIRM_INFO, the step that has no Next button either.
        AnimatedVisibility(
            visible = viewModel.getCurrentStep() != NewGroupStep.CONFIRM_INFO,
            modifier = Modifier.align(Alignment.CenterEnd),
        ) {
            // With no NavController the icon is still shown, but the click does nothing.
            Image(
                painter = painterResource(id = R.drawable.icon_close_dark),
                contentDescription = "",
                modifier = Modifier
                    .clip(RoundedCornerShape(15))
                    .clickable {
                        // Clears the focus and asks before leaving the wizard.
                        if (navController != null) BackHandlerAction(focusManager, viewModel, navController, 0).invoke()
                    },
            )
        }
    }
}

/** The progress bar, animated to the current step's share of the steps. */
@Composable
fun NewGroupProgressBar(viewModel: NewGroupViewModel) {
    // Remembered across recompositions and starting at 0, so the bar fills from empty when the
    // header first appears.
    val animatable = remember { Animatable(0f) }
    // Keyed on the progress value: each change cancels the running animation coroutine and starts
    // AnimateProgressLambda again.
    LaunchedEffect(viewModel.progress.value) {
        AnimateProgressLambda(animatable, viewModel).invoke(this)
    }
    // Progress is given as a lambda, so the animated value is read when the bar draws rather than
    // at composition.
    LinearProgressIndicator(
        progress = { animatable.value },
        modifier = Modifier.height(8.dp).width(100.dp).clip(RoundedCornerShape(3.dp)),
        color = AppColors.progress,
        trackColor = AppColors.progressTrack,
    )
}

/**
 * The current step's title and description over the four step sections: group name; budget,
 * date and message; your name; free or premium. Only the current one is shown.
 */
@Composable
fun NewGroupStepContent(viewModel: NewGroupViewModel) {
    val focusManager = LocalFocusManager.current
    Column(Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(top = 10.dp, bottom = 25.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            Text(viewModel.stepTitle.value, color = AppColors.text, style = TypographyStyles.titleLarge)
            Text(viewModel.stepSubtitle.value, color = AppColors.textSecondary, style = TypographyStyles.bodySmall)
        }
        // The four sections share one Box and overlap; when the step changes, the old section
        // fades out over the new one fading in.
        Box(Modifier.fillMaxWidth().padding(bottom = 20.dp)) {
            StepSection(viewModel, NewGroupStep.GROUP_NAME) { NewGroupSteps(viewModel, 4).drawStep() }
            StepSection(viewModel, NewGroupStep.GROUP_BUDGET_DATE_AND_MESSAGE) {
                NewGroupContent(1, focusManager, viewModel).composeContent()
            }
            StepSection(viewModel, NewGroupStep.ADMIN_NAME) { NewGroupSteps(viewModel, 0).drawStep() }
            StepSection(viewModel, NewGroupStep.CONFIRM_INFO) { NewGroupSteps(viewModel, 5).drawStep() }
        }
    }
}

@Composable
private fun StepSection(viewModel: NewGroupViewModel, step: NewGroupStep, content: @Composable () -> Unit) {
    // After fading out, AnimatedVisibility drops the content from composition, so any state
    // remembered inside a hidden step is lost.
    AnimatedVisibility(visible = viewModel.getCurrentStep() == step, enter = fadeIn(), exit = fadeOut()) {
        content()
    }
}

/**
 * The Next button, on every step but the last: its text and enabled state come from the view
 * model, and it clears the focus and goes on (or creates the group).
 */
@Composable
fun NewGroupNavigationButtons(viewModel: NewGroupViewModel, navController: NavController? = viewModel.navigator) {
    // On the last step nothing is emitted here, and NewGroupPremiumOverlay fills the bottom
    // instead.
    if (viewModel.getCurrentStep() != NewGroupStep.CONFIRM_INFO) {
        val focusManager = LocalFocusManager.current
        // The text and enabled state are read from view model state, so the button follows them
        // without extra wiring. With no NavController the button can look enabled but does
        // nothing.
        WizardButton(
            modifier = Modifier.padding(horizontal = 40.dp).padding(bottom = 20.dp).navigationBarsPadding(),
            text = viewModel.nextLabel.value as String,
            trailingIcon = R.drawable.icon_arrow_next,
            enabled = viewModel.canGoNext.value as Boolean,
            onClick = { if (navController != null) BackHandlerAction(focusManager, viewModel, navController, 1).invoke() },
        )
    }
}

/** The view model's dialog. */
@Composable
fun NewGroupDialog(viewModel: NewGroupViewModel) {
    StateDialog(viewModel.dialog.value)
}

/** On the last step, the premium choice floats at the bottom of the screen. */
@Composable
fun BoxScope.NewGroupPremiumOverlay(viewModel: NewGroupViewModel, navController: NavController?) {
    // Declared as a BoxScope extension because align(BottomCenter) is only available inside a Box.
    AnimatedVisibility(
        visible = viewModel.getCurrentStep() == NewGroupStep.CONFIRM_INFO,
        modifier = Modifier.align(Alignment.BottomCenter),
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The background is set before navigationBarsPadding, so the surface reaches under the
        // navigation bar while the button stays above it.
        Box(Modifier.fillMaxWidth().background(AppColors.surface).navigationBarsPadding()) {
            PremiumButton(viewModel, navController)
        }
    }
}

/**
 * The date picker, while it is open. OK stores the picked day (none clears it) and closes it.
 * The picker counts days in UTC; the group's date is that day in the local calendar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NewGroupDatePicker(viewModel: NewGroupViewModel) {
    // The dialog and its picker state exist only while the flag is true, so every opening starts
    // again from selectedDate.
    if (viewModel.showDateDialog.value) {
        // A null selectedDate opens the picker with no day selected.
        val state = rememberDatePickerState(initialSelectedDateMillis = viewModel.selectedDate.value?.let { toPickerMillis(it) })
        // OK closes the dialog and stores the picked day, or null when nothing is picked;
        // dismissing the dialog leaves the stored date unchanged.
        DatePickerDialog(
            onDismissRequest = { viewModel.showDateDialog.value = false },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.showDateDialog.value = false
                    viewModel.selectedDate.value = state.selectedDateMillis?.let { fromPickerMillis(it) }
                }) {
                    Text(stringResource(R.string.OK))
                }
            },
        ) {
            DatePickerDialogContent(1, state).Content()
        }
    }
}

/**
 * The picker gives midnight UTC of the chosen day, and reading the fields in UTC keeps that day.
 * In a zone five hours behind UTC, the same instant is the evening before, so local fields would
 * land one day early.
 */
private fun fromPickerMillis(millis: Long): Date {
    val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = millis }
    return Calendar.getInstance().apply {
        // clear() drops the current time of day, so the result is local midnight; set(year, month,
        // day) alone would keep the current hours and minutes.
        clear()
        set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH))
    }.time
}

/**
 * The inverse conversion: the local calendar day becomes UTC midnight, so a date stored by
 * fromPickerMillis opens on the same day in the picker.
 */
private fun toPickerMillis(date: Date): Long {
    val local = Calendar.getInstance().apply { time = date }
    return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
        // Cleared for the same reason, so the millis fall exactly on UTC midnight.
        clear()
        set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
    }.timeInMillis
}
