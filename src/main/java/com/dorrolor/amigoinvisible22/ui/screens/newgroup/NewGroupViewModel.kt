/*
 * Drives the multi-step new-group wizard. currentStep picks the title, subtitle and button label,
 * while the inputs for group name, admin name, budget, date and message are kept across steps.
 * Several derived values and the dialog's confirm action are handed to ModelStateLambda by numeric
 * kind, and loading offerings and saving the group run as app.newgroup functions launched on
 * viewModelScope. Premium status depends on whether the "premium" or "purchased_group" entries
 * come back non-empty.
 */
package com.dorrolor.amigoinvisible22.ui.screens.newgroup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import prefs.Pref as b_2
import com.dorrolor.amigoinvisible22.R
import com.revenuecat.purchases.Offering
import app.group.GroupRepository
import app.ui.AlertDialogState
import app.ui.DialogState
import app.ui.NoDialog
import kotlinx.coroutines.launch
import app.navigation.navigateBack
import androidx.navigation.NavController
import app.newgroup.loadOfferings
import app.newgroup.ModelStateLambda
import app.newgroup.NewGroupStep
import app.newgroup.createGroup as saveGroup
import app.newgroup.H0
import java.util.Date
import util.AppUtils

class NewGroupViewModel(val repository: GroupRepository):ViewModel() {



    var offering:Offering? = null
    val isLoading = mutableStateOf(false)
    val isSubmitted = mutableStateOf(false)
    val dialog = mutableStateOf<DialogState>(NoDialog)
    fun setDialog(dialogState: DialogState) { dialog.value = dialogState}
    val currentStep = mutableStateOf(NewGroupStep.GROUP_NAME)
    fun getCurrentStep() = currentStep.value
    fun setCurrentStep(step:NewGroupStep) { currentStep.value = step}
    val stepTitle = derivedStateOf {
        // Any step not matched here, such as CONFIRM_INFO, gets the confirmation title; the same
        // fallback holds for stepSubtitle.
        when (getCurrentStep()) {
            NewGroupStep.GROUP_NAME -> AppUtils.getString(R.string.set_group_name)
            NewGroupStep.ADMIN_NAME -> AppUtils.getString(R.string.set_admin_name)
            NewGroupStep.GROUP_BUDGET_DATE_AND_MESSAGE -> AppUtils.getString(R.string.set_group_details)
            else -> AppUtils.getString(R.string.confirm_info)
        }
    }
    val stepSubtitle = derivedStateOf {
        when (getCurrentStep()) {
            NewGroupStep.GROUP_NAME -> AppUtils.getString(R.string.new_group_subtitle)
            NewGroupStep.ADMIN_NAME -> AppUtils.getString(R.string.set_admin_name_desc)
            NewGroupStep.GROUP_BUDGET_DATE_AND_MESSAGE -> AppUtils.getString(R.string.set_group_details_desc)
            else -> AppUtils.getString(R.string.confirm_info_desc)
        }
    }
    val groupNameInput = mutableStateOf("")
    val adminNameInput = mutableStateOf("")
    val budgetInput = mutableStateOf("")
    val messageInput = mutableStateOf("")
    val selectedDate:MutableState<Date?> = mutableStateOf(null)
    val primaryLabel = derivedStateOf {
        if (getCurrentStep() == NewGroupStep.CONFIRM_INFO) AppUtils.getString(R.string.confirm_create_group_and_continue)
        else AppUtils.getString(R.string.next_button_text)
    }
    val hasBudget = mutableStateOf(false)
    val hasDate = mutableStateOf(false)
    val hasMessage = mutableStateOf(false)
    // The date picker dialog is open; hasDate is the date switch.
    val showDateDialog = mutableStateOf(false)
    /**
     * Computed once when the model is built, so a purchase made while the screen is open does not
     * change it.
     */
    val isPremium = b_2.H0("premium") != "" || b_2.H0("purchased_group") != ""
    val groupCode = mutableStateOf("-")
    val errorMessage = mutableStateOf<String?>(null)


    init {

        // A non-empty "purchased_group" means a bought group is waiting to be applied, so the
        // dialog opens at once and its confirm runs kind 2.
        if(b_2.H0("purchased_group") != ""){
            setDialog(
                    AlertDialogState(
                            title = AppUtils.getString(R.string.atention),
                            message = AppUtils.getString(R.string.pending_premium_group_apply),
                            onConfirm = ModelStateLambda(this, 2)
                    )

            )
        }

        // Offerings start loading as soon as the model exists; the function gets the whole model
        // rather than a result to return.
        viewModelScope.launch { loadOfferings(this@NewGroupViewModel) }
    }

    /**
     * The numbers choose behaviour inside ModelStateLambda: 7 gives the Next label and 6 whether
     * Next is enabled; changing a number swaps the logic.
     */
    val nextLabel = derivedStateOf(ModelStateLambda(this, 7))

    val canGoNext = derivedStateOf(ModelStateLambda(this, 6))

    // The picked date as the date button shows it; null while no date is picked.
    val dateText = derivedStateOf { ModelStateLambda(this, 5)() as String? }

    // The steps this user goes through: the last one only without premium.
    val steps = derivedStateOf { ModelStateLambda(this, 9)() as List<*> }

    // The current step's share of the steps, from 0 to 1, for the progress bar.
    val progress = derivedStateOf { ModelStateLambda(this, 8)() as Float }

    // The screen's NavController, set by NewGroupScreen, for the actions that get only this model.
    var navigator: NavController? = null

    // Steps back through the flow by ordinal; on the first step the screen is left.
    fun onBack(navController: NavController?) {
        // Goes by enum declaration order, so reordering NewGroupStep changes where Back leads:
        // ordinal 0 leaves the screen, and only when a NavController is given. Ordinals above 3 do
        // nothing.
        when (getCurrentStep().ordinal) {
            0 -> if (navController != null) navController.navigateBack()
            1 -> setCurrentStep(NewGroupStep.GROUP_NAME)
            2 -> setCurrentStep(NewGroupStep.GROUP_BUDGET_DATE_AND_MESSAGE)
            3 -> setCurrentStep(NewGroupStep.ADMIN_NAME)
        }
    }

    fun createGroup(navController: NavController?) {
        // "premium" wins over "purchased_group": with "premium" empty and "purchased_group"
        // holding a value, that value is the token and hasToken is true; with both empty, the
        // token is "" and hasToken is false.
        val token = if (b_2.H0("premium") != "") b_2.H0("premium") else b_2.H0("purchased_group")
        val hasToken = token.isNotEmpty()
        // Loading is set before the coroutine starts, so the screen shows it even before saveGroup
        // runs.
        isLoading.value = true
        viewModelScope.launch { saveGroup(this@NewGroupViewModel, hasToken, token, navController) }
    }

}
