package com.dorrolor.amigoinvisible22.ui.screens.editgroup

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import app.group.GroupRepository
import dialog.DialogState
import app.ui.NoDialog
import com.google.gson.Gson
import util.toDisplayDate
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class EditGroupViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: GroupRepository
) : ViewModel() {

    private val groupState: MutableState<GroupWithUsers>
    private val nameState: MutableState<String>
    private val budgetTextState: MutableState<String>
    private val messageState: MutableState<String>
    private val dateState: MutableState<String?>
    private val dateFormatState: State<String?>
    private val hasBudgetTextState: MutableState<Boolean>
    private val hasDateState: MutableState<Boolean>
    private val hasMessageState: MutableState<Boolean>
    private val isPremiumState: MutableState<Boolean>
    private val isSavingState: MutableState<Boolean>
    private val dialogState: MutableState<DialogState>
    private val validationState: State<Boolean>

    init {
        // "-" marks a navigation argument that was not passed
        val jsonGroup: String? = savedStateHandle["group"]
        val group: GroupWithUsers? =
            if (jsonGroup == "-") null
            else Gson().fromJson(URLDecoder.decode(jsonGroup, StandardCharsets.UTF_8.toString()), GroupWithUsers::class.java)
        // groupState must be assigned before the lines below, which read it through getGroup().
        groupState = mutableStateOf(group ?: GroupWithUsers())
        nameState = mutableStateOf(getGroup().detail.name ?: "")
        budgetTextState = mutableStateOf(getGroup().detail.budgetText ?: "")
        messageState = mutableStateOf(getGroup().detail.message ?: "")
        // A null date stays null rather than becoming an empty string.
        dateState = mutableStateOf(getGroup().detail.date?.toDisplayDate())
        // Recomputed whenever dateState changes.
        dateFormatState = derivedStateOf { dateState.value }
        // These flags treat null and empty alike: each is true only for a non-empty stored value.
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
        // Any non-empty name passes, including one made only of spaces.
        validationState = derivedStateOf {
            nameState.value.isNotEmpty()
        }

    }

    fun getGroup() = groupState.value
}
