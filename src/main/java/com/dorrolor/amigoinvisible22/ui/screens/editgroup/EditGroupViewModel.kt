/*
 * Decodes the group passed as a URL-encoded JSON navigation argument and seeds Compose state for
 * an edit form from its detail fields. Each editable field gets its own MutableState, and has*
 * flags record whether an optional value was present. dateFormatState and validationState are
 * derived and recompute whenever dateState or nameState change. groupState must be assigned first,
 * because every later initializer reads it through getGroup.
 */
package com.dorrolor.amigoinvisible22.ui.screens.editgroup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import app.group.GroupRepository
import app.ui.DialogState
import app.ui.NoDialog
import com.google.gson.Gson
import app.util.formatDisplayDate
import app.util.parseDate
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.Date

class EditGroupViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: GroupRepository
) : ViewModel() {

    private val groupState: MutableState<GroupWithUsers>
    val nameState: MutableState<String>
    val budgetTextState: MutableState<String>
    val messageState: MutableState<String>
    val dateState: MutableState<Date?>
    val dateFormatState: State<String?>
    val hasBudgetTextState: MutableState<Boolean>
    val hasDateState: MutableState<Boolean>
    val hasMessageState: MutableState<Boolean>
    private val isPremiumState: MutableState<Boolean>
    val isSavingState: MutableState<Boolean>
    val dialogState: MutableState<DialogState>
    val validationState: State<Boolean>
    // Whether the date picker dialog is open.
    val showDatePickerState = mutableStateOf(false)

    init {
        // "-" marks a navigation argument that was not passed
        val jsonGroup: String? = savedStateHandle["group"]
        val group: GroupWithUsers? =
            if (jsonGroup == "-") null
            else Gson().fromJson(URLDecoder.decode(jsonGroup, StandardCharsets.UTF_8.toString()), GroupWithUsers::class.java)
        // A missing argument yields an empty GroupWithUsers, so the detail reads below still have
        // an object.
        groupState = mutableStateOf(group ?: GroupWithUsers())
        nameState = mutableStateOf(getGroup().detail.name ?: "")
        budgetTextState = mutableStateOf(getGroup().detail.budgetText ?: "")
        messageState = mutableStateOf(getGroup().detail.message ?: "")
        // The stored date is a string; parseDate turns it into a Date, and a null stays null.
        dateState = mutableStateOf(getGroup().detail.date?.let { parseDate(it) })
        dateFormatState = derivedStateOf { dateState.value?.let { formatDisplayDate(it) } }
        // A flag is true only for a non-null, non-empty value; for example, budgetText "" gives
        // false and an empty text field.
        hasBudgetTextState = mutableStateOf(
            getGroup().detail.budgetText.isNullOrEmpty().not()
        )
        hasDateState = mutableStateOf(
            getGroup().detail.date.isNullOrEmpty().not()
        )
        hasMessageState = mutableStateOf(
            getGroup().detail.message.isNullOrEmpty().not()
        )
        isPremiumState = mutableStateOf(false)
        isSavingState = mutableStateOf(false)
        dialogState = mutableStateOf(NoDialog)
        // Only the name is checked: "" fails, but "  " passes, since isNotEmpty does not trim.
        validationState = derivedStateOf {
            nameState.value.isNotEmpty()
        }

    }

    fun getGroup() = groupState.value
}
