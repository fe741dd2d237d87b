/*
 * Builds the add-participant screen from an AddParticipantViewModel. The form reads the model's
 * name and e-mail states and hands edits and submits to small callback classes, while isEditMode
 * decides whether the foot shows the invite card and a banner ad or a Save button. A scroll state
 * shared by the column and the header turns the header elevated once the form scrolls, and the
 * model's loading and dialog states are drawn over everything. The header is drawn twice,
 * invisibly in the column to reserve space and for real on top.
 */
package com.dorrolor.amigoinvisible22.ui.screens.addparticipant

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.theme.AppColors
import app.theme.TypographyStyles
import app.ui.LifecycleObserverEffect
import app.ui.addparticipant.CloseScreenAction
import app.ui.addparticipant.ParticipantFormLambda
import app.ui.addparticipant.ParticipantInputCallback
import app.ui.addparticipant.SubmitEmailLambda
import app.ui.compose.coloredShadow
import app.ui.compose.conditional
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.components.BannerAd
import com.dorrolor.amigoinvisible22.ui.components.LoadingOverlay
import com.dorrolor.amigoinvisible22.ui.components.StateDialog
import com.google.android.gms.ads.AdSize
import prefs.Pref

/**
 * "add-participant/{group}/{user}": adds a participant to the group (user "-") or edits the one
 * passed.
 */
@Composable
fun AddParticipantScreen(model: AddParticipantViewModel = hiltViewModel(), navController: NavHostController) {
    // onResume of the view model follows the stored group while the screen is shown.
    LifecycleObserverEffect(model, LocalLifecycleOwner.current.lifecycle)
    // Read by the header as well as the column; its value is the scroll offset in pixels.
    val scrollState = rememberScrollState()
    // The outer Box stacks background, content, header and loading overlay, drawn in that order.
    Box(Modifier.fillMaxSize()) {
        // The background image fills and crops to the screen, behind everything else in this Box.
        Image(
            painter = painterResource(id = R.drawable.background_light),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
        // statusBarsPadding keeps the content and the header below the status bar.
        Box(Modifier.fillMaxSize().statusBarsPadding()) {
            // Everything in this column scrolls together, the invisible header included, so the
            // reserved space scrolls away with the content.
            Column(
                Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
                    .padding(top = 20.dp)
            ) {
                // invisible copy that keeps room for the header drawn on top
                AddParticipantHeader(modifier = Modifier.alpha(0f), model = model)
                // The form is shown in both modes; only its title and its Add button change with
                // isEditMode.
                AddParticipantForm(model, navController)
                // Details appear only when creating a participant, and the edit buttons appear only
                // in edit mode.
                if (!model.isEditMode()) {
                    AddParticipantDetails(model)
                }
                if (model.isEditMode()) {
                    // The spacer grows by the keyboard height, which keeps the buttons reachable
                    // while typing.
                    Spacer(Modifier.imePadding().fillMaxWidth())
                    // This padding keeps the Save button 20dp from the sides, matching the form's
                    // fields.
                    Box(Modifier.padding(horizontal = 20.dp).fillMaxWidth()) {
                        AddParticipantButtons(model, navController)
                    }
                } else {
                    // The ad shows only when the group is not premium and the stored "premium"
                    // value is empty.
                    if (!model.getGroup().detail.premium && Pref.getString("premium") == "") {
                        // A 300 by 250 medium rectangle, padded at the bottom and kept above the
                        // navigation bar.
                        BannerAd(
                            Modifier.padding(bottom = 20.dp).navigationBarsPadding(),
                            AdSize.MEDIUM_RECTANGLE,
                        )
                    }
                }
            }
            // The real header is drawn after the column so that it stays on top of the scrolled
            // content. It turns elevated after more than 30 px of scrolling.
            AddParticipantHeader(
                elevated = scrollState.value > 30,
                model = model,
                navController = navController,
            )
        }
        // Drawn last, so it covers the screen while a save runs.
        LoadingOverlay(model.isLoadingState.value)
    }
    // Placed outside the Box; the alert opens in its own window, so it shows above the overlay and
    // the content regardless.
    StateDialog(model.dialogState.value)
}

/**
 * The group name and a close icon; without a navController (the invisible copy) the icon only
 * clears the focus.
 */
@Composable
fun AddParticipantHeader(
    modifier: Modifier = Modifier,
    elevated: Boolean = false,
    model: AddParticipantViewModel,
    navController: NavController? = null,
) {
    // Taken here rather than passed in, so each header copy builds its own close action.
    val focusManager = LocalFocusManager.current
    // A null name shows as empty text. Focus is cleared before leaving so the keyboard does not
    // stay open over the previous screen.
    ScreenHeader(
        title = model.getGroup().detail.name ?: "",
        elevated = elevated,
        modifier = modifier,
        onClose = CloseScreenAction(focusManager, navController, 0),
    )
}

/**
 * A title row with a close icon at its end, on the screen's surface with a shadow when
 * [elevated] (content scrolled under it). Also the exclusions header.
 */
@Composable
internal fun ScreenHeader(title: String, elevated: Boolean, modifier: Modifier = Modifier, onClose: () -> Unit) {
    // Modifier order matters: the shadow and surface come before the padding, so they cover the
    // whole bar, and the padding then insets the row by 20dp and 15dp.
    Box(
        modifier
            .fillMaxWidth()
            .conditional(elevated) {
                // The shadow is drawn first and the surface over it, so only the blur that spills
                // past the edges shows; shifted 3dp down, it shows mostly under the bar's bottom
                // edge.
                coloredShadow(color = AppColors.shadowColorLight, alpha = 0.3f, offsetY = 3).background(AppColors.surface)
            }
            .padding(horizontal = 20.dp, vertical = 15.dp)
    ) {
        // Title and icon sit 10dp apart and are centred vertically, so a tall title keeps the icon
        // in line with it.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title all the spare width, so the icon stays at the end.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = AppColors.textPrimary,
                style = TypographyStyles.title,
            )
            // Clipped before clickable so the press ripple stays inside the 15% rounded corners.
            Image(
                painter = painterResource(id = R.drawable.icon_close_dark),
                contentDescription = "",
                modifier = Modifier
                    .clip(RoundedCornerShape(15))
                    .clickable(onClick = onClose),
            )
        }
    }
}

/**
 * The name and e-mail fields. When adding, the form has its own Add button; in edit mode the
 * Save button is AddParticipantButtons. Free groups get a link to the premium benefits.
 */
@Composable
fun AddParticipantForm(model: AddParticipantViewModel, navController: NavController) {
    val focusManager = LocalFocusManager.current
    // The fields stack 12dp apart inside 20dp side margins.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = stringResource(if (model.isEditMode()) R.string.participant_edit_title else R.string.add_participant),
            color = AppColors.textPrimary,
            style = TypographyStyles.titleMedium,
        )
        // Each field's edits go through ParticipantInputCallback with the model and a field
        // number, 1 here and 2 for the e-mail, and the shown value is read back from the model's
        // state.
        OutlinedTextField(
            value = model.userNameInGroupState.value,
            onValueChange = ParticipantInputCallback(model, 1),
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.participant_name_label)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words, imeAction = ImeAction.Next),
        )
        // The e-mail keyboard ends with Done, which only clears the focus; submitting stays with
        // the buttons.
        OutlinedTextField(
            value = model.emailState.value,
            onValueChange = ParticipantInputCallback(model, 2),
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.participant_email_label)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { focusManager.clearFocus() }),
        )
        if (!model.isEditMode()) {
            // Enabled comes from ParticipantFormLambda with the model and 3, evaluated on each
            // recomposition, and the click goes to SubmitEmailLambda with variant 1, as the Save
            // button in edit mode does.
            ParticipantPrimaryButton(
                text = stringResource(R.string.add),
                modifier = Modifier.fillMaxWidth(),
                enabled = ParticipantFormLambda(model, 3).isFormValid(),
                onClick = SubmitEmailLambda(focusManager, model, navController, 1),
            )
        }
        // The premium text uses SubmitEmailLambda too, with variant 0, so the same class handles
        // both the submit and this link.
        if (!model.getGroup().detail.premium) {
            Text(
                text = stringResource(R.string.premium_generic_info),
                modifier = Modifier.clickable(onClick = SubmitEmailLambda(focusManager, model, navController, 0)),
                color = AppColors.primary,
                style = TypographyStyles.labelSmall,
            )
        }
    }
}

/**
 * Shown while adding: the other way in, inviting the participant to join with the group code
 * (copied to the clipboard) or the group link (shared).
 */
@Composable
fun AddParticipantDetails(model: AddParticipantViewModel) {
    // Clipboard and context are taken from the composition for the copy and share actions below.
    val clipboard = LocalClipboardManager.current
    val context = LocalContext.current
    // group.detail is read once, for the code, the name and the share URL.
    val group = model.getGroup().detail
    // Padding, clip, background, padding: the outer 20dp spaces the card from the screen edges,
    // the clip rounds it by 30dp, and the inner 20dp keeps the text off its edges.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(20.dp)
            .clip(RoundedCornerShape(30.dp))
            .background(AppColors.itemBackground)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(stringResource(R.string.participant_invite_title), color = AppColors.textPrimary, style = TypographyStyles.bodyLarge)
        Text(stringResource(R.string.participant_invite_text), color = AppColors.textSecondary, style = TypographyStyles.bodySmall)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the code take the spare width and keeps the copy button at the row's
            // end.
            Text(group.shareId, Modifier.weight(1f), color = AppColors.textPrimary, style = TypographyStyles.title)
            // Copies the plain code, not the link, to the clipboard.
            TextButton(onClick = { clipboard.setText(AnnotatedString(group.shareId)) }) {
                Text(stringResource(R.string.participant_copy_code), color = AppColors.primary)
            }
        }
        // Shares a formatted string built from the group's name and its share URL through the
        // system share sheet.
        ParticipantPrimaryButton(
            text = stringResource(R.string.participant_share_link),
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                shareText(context, context.getString(R.string.share_group_text, group.name, group.shareUrl()))
            },
        )
    }
}

/**
 * Edit mode: saves the participant.
 */
@Composable
fun AddParticipantButtons(model: AddParticipantViewModel, navController: NavController) {
    val focusManager = LocalFocusManager.current
    // Same enabled check and submit as the add form's button; navigationBarsPadding keeps it above
    // the navigation bar, and the vertical padding spaces it from the content.
    ParticipantPrimaryButton(
        text = stringResource(R.string.save),
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 20.dp)
            .navigationBarsPadding(),
        enabled = ParticipantFormLambda(model, 3).isFormValid(),
        onClick = SubmitEmailLambda(focusManager, model, navController, 1),
    )
}

/**
 * The app's filled button, as the participant and exclusions screens use it.
 */
@Composable
internal fun ParticipantPrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // heightIn sets only a minimum of 56dp, so a wrapping label can make the button taller.
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 56.dp),
        enabled = enabled,
        shape = RoundedCornerShape(40.dp),
        colors = ButtonDefaults.buttonColors(containerColor = AppColors.primary, contentColor = AppColors.onPrimary),
    ) {
        Text(text, style = TypographyStyles.labelMedium)
    }
}

/** Opens the system share sheet with [text]. */
private fun shareText(context: Context, text: String) {
    // ACTION_SEND with text/plain lets any app that takes plain text receive it.
    val intent = Intent(Intent.ACTION_SEND)
        .putExtra(Intent.EXTRA_TEXT, text)
        .setType("text/plain")
    // createChooser with a null title always shows the system chooser rather than a remembered
    // default app.
    context.startActivity(Intent.createChooser(intent, null))
}
