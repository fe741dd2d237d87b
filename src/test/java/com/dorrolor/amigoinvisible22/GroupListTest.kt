/*
 * Robolectric tests that launch the app's main activity against the test server and check the
 * group list it shows. Groups are seeded on the server under PremiumKeys.deviceId, the device the
 * app's list belongs to, and each check waits for text in the Compose tree. The server rule has
 * order 0, so in JUnit it wraps the Compose rule: it is up before the activity starts and torn
 * down after it.
 */
package com.dorrolor.amigoinvisible22

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import app.premium.PremiumKeys
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.AppUtils

@RunWith(RobolectricTestRunner::class)
class GroupListTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun appLogsInRegistersItsPushTokenAndListsTheGroupsTheServerHolds() {
        // Seeded before launch, so the list's first load already finds the group.
        server.asDevice(PremiumKeys.deviceId) { createGroup(CreateGroupRequest(name = "Office", userName = "Ana")) }

        ActivityScenario.launch(AI22Activity::class.java).use {
            compose.waitForText("Office")
            // The app must have sent the server the same push token that FirebaseMessaging gives
            // it; runBlocking awaits that Task on the test thread.
            assertEquals(runBlocking { FirebaseMessaging.getInstance().token.await() }, server.server.pushTokenOf(PremiumKeys.deviceId))
        }
    }

    @Test
    fun aRecreatedListStillFollowsTheServersGroups() {
        server.asDevice(PremiumKeys.deviceId) { createGroup(CreateGroupRequest(name = "Office", userName = "Ana")) }
        ActivityScenario.launch(AI22Activity::class.java).use { scenario ->
            compose.waitForText("Office")
            // Added only after the list has shown "Office", so a list that loaded once and never
            // asked again would miss "Family" after the recreate.
            server.asDevice(PremiumKeys.deviceId) { createGroup(CreateGroupRequest(name = "Family", userName = "Ana")) }
            scenario.recreate()
            compose.waitForText("Family")
        }
    }

    @Test
    fun anEmptyServerShowsTheEmptyState() {
        ActivityScenario.launch(AI22Activity::class.java).use {
            // Nothing is seeded, so the list must fall back to the no-groups text.
            compose.waitForText(AppUtils.getString(R.string.no_groups_text))
        }
    }
}
