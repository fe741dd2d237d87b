package com.dorrolor.amigoinvisible22.ui.screens.addparticipant

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.models.User
import app.group.GroupRepository
import app.ui.DialogState
import app.ui.NoDialog
import androidx.navigation.NavController
import com.google.gson.Gson
import app.util.encodeRouteArgument
import java.net.URLDecoder
import java.nio.charset.StandardCharsets

class AddParticipantViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: GroupRepository
) : ViewModel(), DefaultLifecycleObserver {

    private var boundOwner: LifecycleOwner? = null
    private var shareIdLiveData: LiveData<*>? = null
    val groupState: MutableState<GroupWithUsers>
    private val userState: MutableState<User?>
    private val isEmailRequiredState: State<Boolean>
    private val hasValidEmailState: MutableState<Boolean>
    val userNameInGroupState: MutableState<String>
    val emailState: MutableState<String>
    val isLoadingState: MutableState<Boolean>
    val dialogState: MutableState<DialogState>
    private val errorState: State<String?>

    init {
        // "-" marks a navigation argument that was not passed
        val jsonGroup: String? = savedStateHandle["group"]
        val group: GroupWithUsers? =
            if (jsonGroup == "-") null
            else Gson().fromJson(URLDecoder.decode(jsonGroup, StandardCharsets.UTF_8.toString()), GroupWithUsers::class.java)

        // The empty GroupWithUsers fallback keeps getGroup() non-null for every later read.
        groupState = mutableStateOf(group ?: GroupWithUsers())
        val jsonUser: String? = savedStateHandle["user"]
        val user: User? =
            if (jsonUser == "-") null
            else Gson().fromJson(URLDecoder.decode(jsonUser, StandardCharsets.UTF_8.toString()), User::class.java)
        userState = mutableStateOf(user)
        // Email is required exactly when no user argument was passed.
        isEmailRequiredState = derivedStateOf {
            getUser() == null
        }
        // userState must already be set here, because isEmailRequired() reads it. A new participant
        // starts without an e-mail; an edited one has the real e-mail it holds (User.email hides the
        // generated placeholder), which then stays required.
        val hasValidEmail: Boolean = if (isEmailRequired()) false else getUser()?.email?.isNotEmpty() == true
        hasValidEmailState = mutableStateOf(hasValidEmail)
        // Fields start from the passed user, or empty when none was passed.
        userNameInGroupState = mutableStateOf(getUser()?.userNameInGroup ?: "")
        emailState = mutableStateOf(getUser()?.email ?: "")
        isLoadingState = mutableStateOf(false)
        dialogState = mutableStateOf(NoDialog)
        errorState = derivedStateOf<String?> {
            null
        }
    }

    fun getGroup() = groupState.value

    fun getUser() = userState.value

    // An e-mail typed in the field counts too, so it is sent instead of a generated placeholder.
    fun getHasValidEmail() = hasValidEmailState.value || emailState.value.isNotBlank()

    fun isEmailRequired() = isEmailRequiredState.value

    fun isEditMode() = getUser() != null

    fun openPremiumInfo(navController: NavController) {
        navController.navigate("premium-info/${encodeRouteArgument(getGroup())}")
    }

    fun setDialogState(value: DialogState){
        dialogState.value = value
    }

    /**
     * Binds each new owner (the first, or a recreated screen's) to the group's LiveData; later
     * resumes of the same owner return early.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (boundOwner === owner) {
            return
        }
        boundOwner = owner
        shareIdLiveData?.removeObservers(owner)
        val shareId = getGroup().detail.shareId
        // The query uses the group's shareId from the first resume; later changes to the group do
        // not switch it.
        val newLiveData = repository.groupDao.observeGroupByShareId(shareId)
        shareIdLiveData = newLiveData
        newLiveData.observe(boundOwner!!, Observer { localGroups ->
            localGroups?.let(app.ui.addparticipant.ParticipantInputCallback(this, 0))
        })
    }

}
