/*
 * Validation runs synchronously in saveExclusions, which then sets loading and launches
 * SaveExclusionsCoroutine in the view model's scope. That coroutine navigates back or shows the
 * error, and clears loading either way. Each dialog closes itself by setting NoDialog on confirm.
 */
package app.exclusions

import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.ui.AlertDialogState
import app.ui.NoDialog
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.ui.screens.exclusions.ExclusionsViewModel
import kotlinx.coroutines.launch
import util.AppUtils

/**
 * The Save button of the exclusions screen. A participant must keep someone to draw, so the
 * exclusions must be fewer than the other participants (participations minus one); otherwise the
 * invalid_exclusions dialog shows.
 */
fun saveExclusions(model: ExclusionsViewModel, navController: NavController) {
	// With 5 participations at most 3 exclusions pass, because 4 would leave none of the 4 others;
	// with a single participation nothing passes, not even zero exclusions.
	if (model.exclusions.size < model.group.value.participations.size - 1) {
		// loading is set before the launched work starts.
		model.loading.value = true
		model.viewModelScope.launch { SaveExclusionsCoroutine(model, navController).invoke() }
	} else {
		model.setDialog(
			AlertDialogState(
				message = AppUtils.getString(R.string.invalid_exclusions),
				onConfirm = { model.setDialog(NoDialog) },
			)
		)
	}
}

/**
 * Stores the participation's exclusions (comma-separated user ids) on the server; the repository
 * then syncs the group into Room, where the detail and the draw read them. Goes back on success,
 * shows the error otherwise.
 */
class SaveExclusionsCoroutine(
	private val model: ExclusionsViewModel,
	private val navController: NavController,
) : suspend () -> Unit {
	override suspend fun invoke() {
		try {
			model.repository.updateUserInGroup(
				model.user.value,
				model.group.value.detail,
				model.exclusions.joinToString(","),
			)
			// Leaving the screen only after the server call returns keeps the user here if the
			// call throws.
			navController.popBackStack()
		} catch (e: Exception) {
			model.setDialog(
				AlertDialogState(
					message = AppUtils.errorMessage(e),
					onConfirm = { model.setDialog(NoDialog) },
				)
			)
			AppUtils.logException(e)
		}
		model.loading.value = false
	}
}
