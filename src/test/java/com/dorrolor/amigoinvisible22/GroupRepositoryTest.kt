/*
 * Tests GroupRepository on its own, outside any screen. The repository is built from ApiProvider's
 * service and the DAOs of the Room database that the application's generated component provides,
 * so it reads and writes what the app itself would. A group made on the server by another device
 * is synced by its share id and then read back from Room.
 */
package com.dorrolor.amigoinvisible22

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentImpl
import app.group.GroupRepository
import com.dorrolor.amigoinvisible22.database.AI22Database
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import network.ApiProvider
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupRepositoryTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun groupSyncedFromTheServerIsStoredAndReadBackWithItsParticipants() {
        // Made by device "organizer", not by the app's device, which is why the stored group
        // reports currentUserInGroup as false.
        val shareId = server.asDevice("organizer") {
            val group = createGroup(CreateGroupRequest(name = "Office", userName = "Ana"))
            addParticipant(group.id, "Ben", "ben@example.com")
            group.shareId
        }
        // Logs the app in on the server before the repository makes any call.
        server.logIn()
        val app = ApplicationProvider.getApplicationContext<AI22Application>()
        val database = (app.generatedComponent() as AppComponentImpl).databaseProvider.get() as AI22Database
        val repository = GroupRepository(ApiProvider.apiService(), database.getGroupDao(), database.getParticipantDao())

        val synced = onMain { repository.syncGroupByShareId(shareId) }

        assertEquals("Office", synced.detail.name)
        // mapNotNull drops participations with no name and sorted removes any dependence on the
        // server's order.
        assertEquals(listOf("Ana", "Ben"), synced.participations.mapNotNull { it.userNameInGroup }.sorted())
        val stored = onMain { database.getGroupDao().loadGroupById(synced.detail.id) }.single()
        assertEquals(shareId, stored.shareId)
        // Ana, the creator, belongs to the "organizer" device, so the app's user is not in the
        // group.
        assertEquals(false, stored.currentUserInGroup)
    }
}
