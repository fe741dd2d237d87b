/*
 * Models the dialog a screen shows as plain data, NoDialog for none or an AlertDialogState holding
 * texts and callbacks that StateDialog renders, so a screen changes its dialog by swapping the
 * value its view model holds.
 */
package app.ui

/**
 * The dialog a screen shows: none, or an alert. A screen's view model holds one and the screen
 * shows it with StateDialog.
 */
sealed interface DialogState

object NoDialog : DialogState

/**
 * An alert with an optional title, a message, a confirm button and an optional dismiss button.
 * [onDismiss] also runs when the dialog is dismissed outside its buttons, which is only possible
 * when [dismissable], and for the confirm button when there is no [onConfirm].
 */
data class AlertDialogState(
    val title: String? = null,
    val message: String,
    val confirmText: String? = null,
    val dismissText: String? = null,
    val dismissable: Boolean = true,
    val onConfirm: (() -> Any?)? = null,
    val onDismiss: (() -> Any?)? = null,
) : DialogState
