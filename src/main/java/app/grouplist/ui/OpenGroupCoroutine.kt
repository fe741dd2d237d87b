package app.grouplist.ui

import androidx.lifecycle.Observer
import app.premium.PremiumKeys
import app.util.encodeRouteArgument
import util.AppUtils.logError
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.ui.screens.grouplist.GroupListViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

suspend fun OpenGroupCoroutine(viewModel:GroupListViewModel,linkId:String){
    delay(100)
    viewModel.loadingGroup.value = true
    try {
        val groupLiveData = viewModel.groupRepository.groupDao.observeGroupByShareId(linkId)
        // Wait for the first value stored locally
        val group = withContext(Dispatchers.Main.immediate){
            suspendCancellableCoroutine<GroupWithUsers> { continuation ->
                groupLiveData.observeForever(object : Observer<GroupWithUsers?> {
                    override fun onChanged(value: GroupWithUsers?) {
                        groupLiveData.removeObserver(this)
                        // A null first value (the group is not stored here) fails, so the
                        // catch below asks the server
                        continuation.resumeWith(runCatching { value!! })
                    }
                })
            }
        }
        viewModel.navController?.navigate("group-detail/" + encodeRouteArgument(group))
    }catch (e:CancellationException){
        // A cancelled lookup is no failure: the link stays pending
        throw e
    }catch (e:Exception){
        // Not available locally: fetch it from the server
        try {
            // Runs when the local lookup throws; the server copy is used instead.
            val group = viewModel.groupRepository.syncGroupByShareId(linkId)
            viewModel.navController?.navigate("group-detail/" + encodeRouteArgument(group))
        }catch(e:CancellationException){
            throw e
        }catch(e:Exception){
            logError("Group $linkId not found")
        }
    }
    // Both catch blocks swallow failures (a cancellation goes on up), so these lines run after
    // success and after both lookups fail.
    viewModel.loadingGroup.value = false
    // Cleared even when the group was not found, so the same link is not opened again.
    PremiumKeys.pendingGroupShareId = null
}
