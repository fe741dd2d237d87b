/*
 * Renders the group list screen in Compose from the state held by GroupListViewModel.
 * GroupListScreen gives the view model its nav controller, hooks it to the lifecycle, mirrors its
 * loading flag into the activity's overlay and shows its dialog state. The screen stacks a premium
 * banner above a pull-to-refresh area that holds the background, the group cards built by
 * GroupItem, a trailing navigation block and a floating create chip. All navigation goes through
 * the route strings "group-detail/…", "find-group" and "new-group". The chip and the trailing
 * block both lead to "new-group", so one of them is in reach wherever the list is scrolled.
 */
package app.grouplist.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.ui.LifecycleObserverEffect
import com.dorrolor.amigoinvisible22.ui.components.StateDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.layout.size
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import app.theme.TypographyStyles
import app.ui.compose.coloredShadow
import app.ui.compose.conditional
import app.util.encodeRouteArgument
import app.util.formatDisplayDate
import app.util.parseDate
import com.dorrolor.amigoinvisible22.AI22Activity
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.ui.screens.grouplist.GroupListViewModel

//---------------------------------------------------------------------------------------------------
//	Groups list screen
//---------------------------------------------------------------------------------------------------
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GroupListScreen(
	//=== Interfaces
	model:GroupListViewModel	= hiltViewModel(),
	navController:NavHostController	= rememberNavController(),
) {
	//=== Screen initialization
	LifecycleObserverEffect(model,LocalLifecycleOwner.current.lifecycle)

	//=== Constants
	val activity	= LocalContext.current as AI22Activity

	//=== State
	val listState	= rememberLazyListState()
	// derivedStateOf recomposes readers only when the Boolean flips, not on every scroll offset.
	// For example, scrolling until the second entry is first visible gives index 1, so the value
	// is false and the chip appears.
	val expandedFab	= remember { derivedStateOf { listState.firstVisibleItemIndex == 0 } }
	// Shows the indicator while a load runs; a pull reloads the groups.
	val pullRefreshState	= rememberPullRefreshState(model.loadingMore.value, GroupListViewModelFunction(model))

	//=== Run effects
	SideEffect { model.navController = navController }
	// Keyed on the flag itself, the effect restarts on each change and pushes the new value to the
	// activity's overlay.
	LaunchedEffect(model.loading.value	){ activity.showLoading(model.loading.value)	}

	//=== Screen
	StateDialog(model.dialog.value)
	Surface(Modifier.fillMaxSize()) {
		Column(Modifier.fillMaxSize()) {
		// PremiumContent returns a value that is invoked in place with the trailing ().
		Box(Modifier.padding(20.dp)) { PremiumContent(navController, 0)() }
		// The pullRefresh modifier sits on this Box, so a pull anywhere over the background, list
		// or spinner drives pullRefreshState.
		Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
			// Drawn first, so every later child sits on top of it; Crop fills the area and cuts
			// off what overflows rather than stretching.
			Image(painterResource(R.drawable.background_default), "", Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
			// Until the stored groups are first listed, a progress indicator fills the area.
			if (model.refreshing.value) {
			// List of groups ----------------------------------------------------------------------------------------
			LazyColumn(state =	listState,
				modifier = Modifier.fillMaxSize(),
				verticalArrangement =	Arrangement.spacedBy(8.dp),
				contentPadding =	PaddingValues(6.dp),
			) {
				// No key is given, so item state follows list position, not group identity.
				items(model.groups) { group -> GroupItem(group = group,navController) }
				// Always the last entry. With no groups it is the only entry, at index 0, so
				// expandedFab stays true and the chip never shows.
				item { GroupListNavigation(model.groups.isEmpty(), navController) }
			}
			} else {
				// Centred in the Box, in the text colour at half alpha.
				CircularProgressIndicator(Modifier.size(64.dp).align(Alignment.Center), color = AppColors.textColor.copy(alpha = 0.5f))
			}
			// Reads the same loadingMore flag passed to rememberPullRefreshState, so the spinner
			// and the gesture state agree. It is drawn after the list, so it appears over it.
			PullRefreshIndicator(model.loadingMore.value, pullRefreshState, Modifier.align(Alignment.TopCenter))

			// FAB button  ----------------------------------------------------------
			// Shown once the list is scrolled away from the new-group button below it.
			if (!expandedFab.value) GroupListChip(expandedFab.value, navController, Modifier.align(Alignment.BottomEnd).padding(24.dp))
		}
		}
	}
}

//---------------------------------------------------------------------------------------------------------------------
/**
 * Below the list: the hint when there are no groups, the row that finds a group by its code, and the
 * new-group button.
 */
@Composable fun GroupListNavigation(empty:Boolean, navController:NavHostController) {
	// Horizontal padding and centring keep the hint and buttons narrower than the cards.
	Column(Modifier.fillMaxWidth().padding(horizontal = 25.dp, vertical = 16.dp),
		verticalArrangement = Arrangement.spacedBy(12.dp),
		horizontalAlignment = Alignment.CenterHorizontally) {
		// The hint and arrow render only when the view model holds no groups.
		if (empty) {
			Text(stringResource(R.string.no_groups_text), color = AppColors.textColor, textAlign = TextAlign.Center, style = TypographyStyles.bodyLarge)
			Image(painterResource(R.drawable.icon_arrow), "")
		}
		// The clip comes before clickable so the ripple stays inside the rounded shape. The
		// padding comes after it, so the padded area is part of the tap target.
		Row(Modifier.clip(RoundedCornerShape(10.dp)).clickable { navController.navigate("find-group") }.padding(10.dp, 4.dp),
			horizontalArrangement = Arrangement.spacedBy(3.dp), verticalAlignment = Alignment.CenterVertically) {
			Image(painterResource(R.drawable.icon_join), "")
			Text(stringResource(R.string.join_group), color = AppColors.secondaryColor, style = TypographyStyles.labelLarge)
		}
		// Modifier order matters here: the pill is clipped, then filled with the primary colour,
		// and the whole pill including its padding takes the tap.
		Row(Modifier.clip(RoundedCornerShape(40.dp)).background(AppColors.primary).clickable { navController.navigate("new-group") }.padding(20.dp, 12.dp),
			horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
			Image(painterResource(R.drawable.icon_plus), "")
			Text(stringResource(R.string.new_group), color = AppColors.onPrimary, style = TypographyStyles.labelLarge)
		}
	}
}

/**
 * A floating button showing [content], with the rounded shape of the app's buttons; [expanded] while
 * the list is at its top.
 */
@Composable fun ExpandableFab(modifier:Modifier, expanded:Boolean, content:@Composable () -> Unit) {
	// Corners are 16dp when expanded and 28dp otherwise. The screen shows the chip only when
	// expandedFab is false, so from there it always gets 28dp.
	Surface(modifier, shape = RoundedCornerShape(if (expanded) 16.dp else 28.dp), color = AppColors.primary, contentColor = AppColors.onPrimary, shadowElevation = 6.dp) {
		// Only the content inside this 16dp padding is clickable in GroupListChip, not the padding
		// ring.
		Box(Modifier.padding(16.dp)) { content() }
	}
}

//-------------------------------------------------------------------------------------------------------------------
// UI Components
//-------------------------------------------------------------------------------------------------------------------
@Composable fun GroupListSurface(
	//=== Parameters
	modifier:Modifier = Modifier,
	navController:NavHostController? = null,
) = Surface(
	modifier
		.fillMaxWidth()
		.coloredShadow(color = AppColors.shadowColor, alpha = 0.5f, borderRadius = 40.dp, offsetY = 3)
		.coloredShadow(color = AppColors.shadowColorLight, alpha = 0.15f, borderRadius = 40.dp, offsetY = 20)
		.clip(RoundedCornerShape(40.dp)),
	color = AppColors.cardColor,
) {
	// The column is centred, so the title and logo stack in the middle of the card.
	Column(Modifier.padding(20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
		Text(stringResource(R.string.create_or_paste), color = AppColors.textPrimary, style = TypographyStyles.title)
		// With the default null controller, tapping the logo does nothing.
		Image(painterResource(R.drawable.ai_logo), null, Modifier.clickable { navController?.navigate("new-group") })
	}
}

//---------------------------------------------------------------------------------------------------------------------
@Composable fun GroupListChip(
	//=== Parameters
	selected:Boolean,
	navController:NavHostController,
	modifier:Modifier = Modifier,
){
	// selected is forwarded as the expanded flag, which only changes the corner radius.
	ExpandableFab(modifier, selected) {
		Row(Modifier.clickable { navController.navigate("new-group") }, verticalAlignment = Alignment.CenterVertically) {
			Icon(painterResource(R.drawable.icon_plus), "")
			Text(stringResource(R.string.create_group))
		}
	}
}

//---------------------------------------------------------------------------------------------------------------------
@Composable	fun GroupItem(
	//=== Properties
	group:GroupWithUsers,
	navController:NavHostController,
) {
	// The Box lets the premium star overlay the card's top-left corner.
	Box {
		Column ( modifier =	Modifier
			.fillMaxWidth()
			.conditional(group.detail.premium) { border(2.dp, AppColors.shadowColor, RoundedCornerShape(30.dp)) }
			.clip(RoundedCornerShape(30.dp))
			.background(AppColors.itemBackground, RectangleShape)
			.clickable { navController.navigate("group-detail/" + encodeRouteArgument(group)) }
			.padding(horizontal = 25.dp, vertical = 20.dp),
			verticalArrangement =	Arrangement.spacedBy(6.dp)) {
			// 2s: Title and status
			Row (modifier =	Modifier.fillMaxWidth()) {
				// weight(1f) takes the remaining width and pushes the status icon to the right
				// end. A null name shows as an empty title.
				Text(text = group.detail.name ?: "", modifier = Modifier.weight(1f),
					color =	AppColors.textPrimary,
					style =	TypographyStyles.title)
				// 2s: Status icon
				val status =
					when (group.detail.state) {
						// As an expression, this when must cover every GroupState, so a new state
						// will not compile until it is mapped here.
						Group.GroupState.RANDOMIZED, Group.GroupState.CLOSED -> R.drawable.icon_status_done
						Group.GroupState.OPENED	-> R.drawable.icon_status_pending
					}
				Image(painter =	painterResource(status),
					contentDescription =	"")
			}
			// 2s: Icons
			Row (horizontalArrangement =	Arrangement.spacedBy(3.dp),
				verticalAlignment =	Alignment.CenterVertically
			) {
				// 2s: Participants
				Image(painter =	painterResource(R.drawable.icon_group_participants),
					contentDescription =	"")
				// The count shown is the size of the participations list.
				Text(text = group.participations.size.toString(),
					color =	AppColors.textSecondary,
					style =	TypographyStyles.caption)
				// The fixed 20dp gap separates the participant count from the date.
				Spacer(modifier =	Modifier.width(20.dp))
				// 2s: Date
				val groupDate = group.detail.date
				// Without a date, both the calendar icon and the text are left out.
				if(groupDate != null) {
					Image(painter =	painterResource(R.drawable.icon_calendar),contentDescription =	"")
					Text(text = formatDisplayDate(parseDate(groupDate)),
						color =	AppColors.textSecondary,
						style =	TypographyStyles.caption)
				}
			}
		}
		// The same premium flag that adds the border adds the star. Drawn after the column, it
		// lies on top, nudged 1dp left and 2dp up.
		if(group.detail.premium) {
			Image(painter = painterResource(R.drawable.icon_star_stroke),
				contentDescription = "",
				modifier = Modifier.offset((-1).dp, (-2).dp)
			)
		}
	}
}
