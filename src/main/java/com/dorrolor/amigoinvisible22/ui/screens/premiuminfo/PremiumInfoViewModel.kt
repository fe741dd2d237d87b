/*
 * Backs the premium screen: it loads offerings on creation, turns prices into labels, decides
 * which purchase options to show, and runs restore and purchase actions. Most actions and derived
 * states go to PremiumStateAction by numeric kind, or to bellebex functions that receive this
 * model and work through its public members. isLoading and dialog are Compose state, so setting
 * them redraws the screen. Unlike the other screens, the group stays null when the argument is
 * "-".
 */
package com.dorrolor.amigoinvisible22.ui.screens.premiuminfo

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import prefs.Pref
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.PurchasesErrorCode
import com.revenuecat.purchases.PurchasesTransactionException
import app.group.GroupRepository
import app.ui.AlertDialogState
import app.ui.DialogState
import app.ui.NoDialog
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.launch
import androidx.navigation.NavController
import com.google.gson.Gson
import bellebex.createPremiumGroup
import bellebex.loadOfferings
import bellebex.PremiumStateAction
import util.AppUtils
import app.premium.Formatters

class PremiumInfoViewModel(
        savedStateHandle: SavedStateHandle,
        val repository: GroupRepository

):ViewModel() {


    var navigator: NavController? = null
    // The bellebex jobs navigate through this name: the same navigator.
    val purchaseHandler: NavController? get() = navigator
    var offering:Offering? = null
    var isLoading by mutableStateOf(false)
    fun setIsLoading(loading:Boolean) {isLoading = loading}
    var dialog by mutableStateOf<DialogState>(NoDialog)
    /**
     * Without the rename, this function and the setter generated for the dialog property would
     * have the same JVM signature, setDialog(DialogState), and clash; Kotlin callers still use
     * setDialog.
     */
    @JvmName("updateDialog")
    fun setDialog(dialogState: DialogState) { dialog = dialogState}
    /**
     * The three price fields stay "-" or null until updatePrices runs with an offering loaded.
     */
    val priceLabel = mutableStateOf("-")
    val groupPriceLabel = mutableStateOf("-")
    val groupPriceDetail = mutableStateOf<String?>(null)
    val groupState =
            mutableStateOf(
                    savedStateHandle.get<String>("group").let{
                        // No fallback here: "-" leaves groupState null, and purchaseGroup then
                        // does nothing.
                        if (it == "-") null else Gson().fromJson(
                                URLDecoder.decode(it, StandardCharsets.UTF_8.toString()), GroupWithUsers::class.java
                        )
                    }
            )

    init {

        viewModelScope.launch { loadOfferings(this@PremiumInfoViewModel) }
    }

    val unlimitedButtonState = derivedStateOf (PremiumStateAction(this,6))
    val groupButtonState = derivedStateOf(PremiumStateAction(this,5))
    val restoreButtonState = derivedStateOf(PremiumStateAction(this,4))

    // What the premium screen shows. The three states above hold other things than their names
    // say: kind 6 (admin of the shown group, or no group) offers unlimited premium and its
    // old-groups feature, kind 5 (no group) the restore button, kind 4 (I am in the shown group)
    // the purchase for this group.
    val showOldGroups = derivedStateOf { unlimitedButtonState.value == true }
    val showRestorePurchases = derivedStateOf { groupButtonState.value == true }
    val showGroupPurchase = derivedStateOf { restoreButtonState.value == true }

    fun restorePurchases() {
        // Restoring is entirely kind 0 of PremiumStateAction.
        PremiumStateAction(this, 0).invoke()
    }

    // A pending payment is reported, and so is a purchase the store refused (kind 7 only clears
    // the dialog); a purchase the user cancelled is ignored here.
    fun onPurchaseError(e: PurchasesTransactionException) {
        // The pending case is checked first. A PaymentPendingError the user did not cancel shows
        // the pending notice with kind 1. Any other error the user did not cancel shows the
        // exception's message, or the default text, with kind 7.
        if (!e.userCancelled && e.code == PurchasesErrorCode.PaymentPendingError) {
            setDialog(
                    AlertDialogState(
                            message = AppUtils.getString(R.string.pending_iap),
                            onConfirm = PremiumStateAction(this, 1)
                    )
            )
        }
        else if (!e.userCancelled) setDialog(
                AlertDialogState(
                        message = Formatters.messageOrDefault(e, AppUtils.getString(R.string.error_premium_unlimited)),
                        onConfirm = PremiumStateAction(this, 7)
                )
        )
    }

    fun onNothingToRestore() {
        // Loading is cleared before the dialog appears, so no spinner stays behind it.
        setIsLoading(false)
        setDialog(
                AlertDialogState(
                        message = AppUtils.getString(R.string.no_restore_available),
                        onConfirm = PremiumStateAction(this, 3)
                )
        )
    }

    fun updatePrices() {
        val currentOffering = offering
        // With no offering yet the call changes nothing, so it is safe to call before loading
        // ends.
        if (currentOffering != null) {
            // The unlimited price uses the store's own formatted string, while the group price and
            // its detail go through Formatters; both package identifiers are fixed, so the
            // offering must contain "unlimited_premium" and "premium_group".
            priceLabel.value = currentOffering.getPackage("unlimited_premium").product.price.formatted
            groupPriceLabel.value = Formatters.formatPrice(currentOffering.getPackage("premium_group").product.price)
            groupPriceDetail.value = Formatters.formatPriceDetail(currentOffering.getPackage("premium_group").product.price)
        }
    }

    /**
     * Loading stays on for the whole server update and is cleared whether or not it fails; a
     * failure shows an error dialog with kind 7 and is logged.
     */
    suspend fun activatePremiumGroup() {
        setIsLoading(true)
        try {
            // The token passed here is a fixed string, not one read from the preferences.
            repository.updatePremiumStatus("revenueCat-token-premium-group")
        } catch (e: Exception) {
            setDialog(
                    AlertDialogState(
                            message = Formatters.messageOrDefault(e, AppUtils.getString(R.string.error_premium_unlimited)),
                            onConfirm = PremiumStateAction(this, 7)
                    )
            )
            AppUtils.logException(e)
        }
        setIsLoading(false)
    }

    fun purchaseGroup() {
        val group = groupState.value
        if (group != null) {
            // Same order as in the new-group flow: "premium" first, then "purchased_group", and ""
            // when neither is set.
            val token = if (Pref.getString("premium") != "") Pref.getString("premium") else Pref.getString("purchased_group")
            // The id of the first participation marked as the current user, or null when none is
            // marked.
            val currentUserId = group.participations.firstOrNull { it.isCurrentUser }?.id
            val hasToken = token.isNotEmpty()
            setIsLoading(true)
            // Loading is set before launching, and the group, token and user id are captured now,
            // so later state changes do not reach this purchase.
            viewModelScope.launch { createPremiumGroup(this@PremiumInfoViewModel, group, hasToken, token, currentUserId) }
        }
    }

}
