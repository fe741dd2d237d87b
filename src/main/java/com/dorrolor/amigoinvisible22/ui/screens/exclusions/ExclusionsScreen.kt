/*
 * Lets the user tick which other participants of the group they must not draw, in a lazy list
 * under a floating header, with a Save button pinned at the bottom. Each row reads and edits
 * model.exclusions directly, a list of user ids, and nothing is sent until Save calls
 * saveExclusions with the model and the controller. The view model also supplies the group, the
 * current user, the loading flag for the overlay and the dialog state. The list's scroll position
 * is reduced to a single flag that sets the header's elevation.
 */
package com.dorrolor.amigoinvisible22.ui.screens.exclusions

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.exclusions.ExclusionsLambdas
import app.exclusions.ExclusionsRowLambda
import app.exclusions.ParticipantKey
import app.exclusions.saveExclusions
import app.navigation.navigateBack
import app.theme.AppColors
import app.theme.TypographyStyles
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.components.LoadingOverlay
import com.dorrolor.amigoinvisible22.ui.components.StateDialog
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.ParticipantPrimaryButton
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.ScreenHeader

/**
 * "exclusions/{group}/{user}": the participants the user must not draw, ticked in a list and saved
 * to the server.
 */
@Composable
fun ExclusionsScreen(model: ExclusionsViewModel = hiltViewModel(), navController: NavHostController) {
	// Hoisted here so that the derived scroll flag below can read the list's position.
	val listState = rememberLazyListState()
	// The header turns elevated once the list has scrolled.
	val scrolled = remember {
		// derivedStateOf makes readers recompose only when the boolean flips, not on every
		// scrolled pixel. For example, index 0 with offset 0 gives false, and index 0 with offset
		// 12 gives true.
		derivedStateOf { listState.firstVisibleItemIndex > 0 || listState.firstVisibleItemScrollOffset > 0 }
	}
	Box(Modifier.fillMaxSize()) {
		Image(
			painter = painterResource(id = R.drawable.background_light),
			contentDescription = "",
			modifier = Modifier.fillMaxSize(),
			contentScale = ContentScale.Crop,
		)
		// Status-bar padding is on the list only, so the background image still fills the whole
		// screen.
		LazyColumn(Modifier.fillMaxSize().statusBarsPadding(), state = listState) {
			// Items go in a fixed order: header, two rows, one item per participant, then footer.
			item(content = ExclusionsLambdas.header)
			item { ExclusionsRowLambda(model, 0)() }
			item { ExclusionsRowLambda(model, 1)() }
			// The user is left out: nobody draws themself.
			val others = model.group.value.participations.filter { it.userId != model.user.value.userId }
			// ParticipantKey gives each row a stable key, so each item stays tied to the same
			// participant when the list changes. For example, participations of A, B and C viewed
			// as B give rows for A and C only.
			items(others, key = ParticipantKey) { participant -> ExclusionRow(model, participant) }
			item(content = ExclusionsLambdas.footer)
		}
		// Drawn after the list so it sits on top of it; it needs its own status-bar padding
		// because it is not inside the list.
		ExclusionsHeader(Modifier.statusBarsPadding(), elevated = scrolled.value, model = model, navController = navController)
		// Aligned to the bottom of the Box over the list, so it floats above the last rows instead
		// of scrolling with them.
		ParticipantPrimaryButton(
			text = stringResource(R.string.save),
			modifier = Modifier
				.align(Alignment.BottomCenter)
				.navigationBarsPadding()
				.padding(horizontal = 40.dp)
				.padding(bottom = 20.dp)
				.fillMaxWidth(),
			onClick = { saveExclusions(model, navController) },
		)
		// Drawn last, so it covers the screen while the save runs.
		LoadingOverlay(model.loading.value)
	}
	// Placed outside the Box; it shows whatever model.dialog holds.
	StateDialog(model.dialog.value)
}

/**
 * The group name and a close icon that goes back.
 */
@Composable
fun ExclusionsHeader(
	modifier: Modifier = Modifier,
	elevated: Boolean,
	model: ExclusionsViewModel,
	navController: NavController,
) {
	// A null group name shows as an empty title.
	ScreenHeader(
		title = model.group.value.detail.name ?: "",
		elevated = elevated,
		modifier = modifier,
		onClose = { navController.navigateBack() },
	)
}

/**
 * One other participant, ticked when the user must not draw them. Ticking adds their user id to
 * the exclusions, unticking removes it.
 */
@Composable
private fun ExclusionRow(model: ExclusionsViewModel, participant: User) {
	// Recomputed on every composition from the current exclusions, so the tick always mirrors the
	// list.
	val excluded = model.exclusions.any { it == participant.userId }
	// The whole row is one toggle with the Checkbox role. Ticking an unticked row adds the id
	// once, and unticking removes every copy of it, so the list ends with no entry for that
	// participant.
	Row(
		Modifier
			.fillMaxWidth()
			.padding(horizontal = 20.dp, vertical = 5.dp)
			.clip(RoundedCornerShape(20.dp))
			.background(AppColors.itemBackground)
			.toggleable(value = excluded, role = Role.Checkbox) { checked ->
				if (checked) model.exclusions.add(participant.userId)
				else model.exclusions.removeAll { it == participant.userId }
			}
			.padding(start = 20.dp, end = 10.dp, top = 5.dp, bottom = 5.dp),
		verticalAlignment = Alignment.CenterVertically,
	) {
		// A null name shows as empty text.
		Text(
			text = participant.userNameInGroup ?: "",
			modifier = Modifier.weight(1f),
			color = AppColors.textPrimary,
			style = TypographyStyles.bodyMedium,
		)
		// With onCheckedChange set to null, the checkbox only shows the state, and taps are
		// handled by the row's toggleable.
		Checkbox(
			checked = excluded,
			onCheckedChange = null,
			colors = CheckboxDefaults.colors(checkedColor = AppColors.primary),
		)
	}
}
