/*
 * Keeps the local group and user tables in step with the remote API. Most changing calls send
 * their request remotely, then re-fetch the group by share id and rewrite the stored copy through
 * refreshGroup. refreshGroup stores the fetched group, carries over the ad and notification flags
 * from the existing stored row, stores its participants, deletes stored users no longer in it,
 * then waits on the main thread for the stored group to be observed. Removing and leaving a group
 * delete the local row directly instead of re-syncing.
 */
package app.group

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.api.ApiService
import app.data.dao.GroupDao
import app.data.dao.UserDao
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

class GroupRepository(
    val remoteApi: ApiService,
    val groupDao: GroupDao,
    val userDao: UserDao,
) {
    /**
     * Only the two listed ad kinds set a flag; any other kind still writes the group back
     * unchanged.
     */
    suspend fun markAdSeen(group: Group, ad: Group.GroupAd) {
        when (ad) {
            Group.GroupAd.ADD_PARTICIPANT -> group.adManualSeen = true
            Group.GroupAd.SHOW_OUTCOME -> group.adShowOutcomeSeen = true
            else -> {}
        }
        groupDao.updateGroup(group)
    }

    suspend fun saveParticipant(
        group: Group,
        userId: Int?,
        name: String,
        email: String
    ) {
        // Adds the participant when there is no user id, or when the edit gives no response back
        userId?.let { remoteApi.editParticipant(group.id, it, name, email) }
            ?: remoteApi.addParticipant(group.id, name, email)

        syncGroupByShareId(group.shareId)
    }

    suspend fun refreshGroup(group: Group): GroupWithUsers {
        // Read before the insert, so the flags come from the row as it was before this refresh.
        val localGroups = groupDao.loadGroupById(group.id)

        groupDao.insertGroup(group)

        val local = localGroups.firstOrNull()
        group.apply {
            // With no stored row, each flag starts false; a stored adManualSeen of true stays true
            // even when the fetched group says false.
            adManualSeen = local?.adManualSeen ?: false
            adShowOutcomeSeen = local?.adShowOutcomeSeen ?: false
            notificationsAlertShown = local?.notificationsAlertShown ?: false

            groupDao.updateGroup(this)
        }

        group.participations.forEach { userDao.insertUser(it) }

        // Stored users whose ids are not among the fetched participations are deleted; an empty
        // participation list passes no ids.
        userDao.deleteUsersNotInGroup(group.id, group.participations.map { it.id })

        // The stored group's live data is handled on the main thread
        val groupLiveData = groupDao.observeGroupByShareId(group.shareId)

        // Switched to the main dispatcher because LiveData.observeForever must be called on the
        // main thread.
        return withContext(Dispatchers.Main.immediate) {
            collectGroupChanges(groupLiveData)
        }
    }

    suspend fun createGroup(request: CreateGroupRequest): GroupWithUsers {
        val created = remoteApi.createGroup(request)

        val group = remoteApi.fetchGroup(created.shareId)
        return refreshGroup(group)
    }

    suspend fun removeGroup(group: Group) {
        remoteApi.removeGroup(group.id)
        groupDao.deleteGroup(group)
    }

    suspend fun removeUserFromGroup(group: Group, user: User) {
        remoteApi.removeUserFromGroup(user.groupId, user.userId)
        syncGroupByShareId(group.shareId)
    }

    suspend fun leaveGroup(group: Group) {
        remoteApi.leaveGroup(group.id)
        groupDao.deleteGroup(group)
    }

    suspend fun syncGroupByShareId(shareId: String): GroupWithUsers {
        val group = remoteApi.fetchGroup(shareId)
        return refreshGroup(group)
    }

    suspend fun getAllGroups(): LiveData<List<GroupWithUsers>> {
        val allGroups = remoteApi.getGroups()

        // Runs before the refreshes, so local groups the server no longer lists are dropped first.
        groupDao.deleteGroupsNotIn(allGroups.map { it.id })

        // Each refresh runs in turn and waits for its stored group before the next starts.
        allGroups.forEach { refreshGroup(it) }

        return groupDao.observeCurrentUserGroups()
    }

    suspend fun invalidateGroup(group: Group) {
        remoteApi.invalidateGroup(group.id)
        syncGroupByShareId(group.shareId)
    }

    suspend fun joinGroup(group: Group, name: String) {
        remoteApi.joinGroup(name, group.id)
        syncGroupByShareId(group.shareId)
    }

    suspend fun updatePremiumStatus(token: String) {
        remoteApi.verifyPremium(token)

        // Only groups where the current user is admin become premium; the rest are left as stored.
        groupDao.loadAllGroups().forEach { group ->
            if (group.currentUserIsAdmin) {
                group.premium = true
                groupDao.updateGroup(group)
            }
        }
    }

    suspend fun raffleGroup(groupWithUsers: GroupWithUsers) {
        remoteApi.raffleGroup(groupWithUsers.groupToRaffle())
        syncGroupByShareId(groupWithUsers.detail.shareId)
    }

    suspend fun revealOutcome(groupWithUsers: GroupWithUsers): String {
        val userOutcome = remoteApi.revealOutcome(groupWithUsers.detail.id)
        val outcome = userOutcome.nameInGroup

        // mark as confirmed outcome
        groupWithUsers.participations.first { it.isCurrentUser }.apply {
            state = User.UserState.CONFIRMED
            userDao.updateUser(this)
        }

        return outcome
    }

    suspend fun updateUserInGroup(user: User, group: Group, exclusions: String) {
        remoteApi.updateExclusions(user.id, exclusions)

        syncGroupByShareId(group.shareId)
    }

    /**
     * Waits, on the main thread, for the first stored value of the group and returns it.
     */
    private suspend fun collectGroupChanges(liveData: LiveData<GroupWithUsers?>): GroupWithUsers =
        suspendCancellableCoroutine { continuation ->
            liveData.observeForever(object : Observer<GroupWithUsers?> {
                // Null values are skipped, so the coroutine stays suspended until a non-null group
                // arrives; the observer is removed before resuming so it resumes only once.
                override fun onChanged(value: GroupWithUsers?) {
                    if (value != null) {
                        liveData.removeObserver(this)
                        continuation.resume(value)
                    }
                }
            })
        }

}
