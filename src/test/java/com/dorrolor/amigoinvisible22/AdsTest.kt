/*
 * A Robolectric UI test of the ad gate when no interstitial is loaded. It seeds the test server
 * with a free group owned by this device, opens it, starts the participant addition, accepts the
 * ad prompt, and expects the add form to open. It then checks in the app's Room database that the
 * gate marked the ad as seen.
 */
package com.dorrolor.amigoinvisible22

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentImpl
import app.premium.PremiumKeys
import com.dorrolor.amigoinvisible22.database.AI22Database
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.AppUtils

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * The server rule runs before the compose rule, so the server is up before the activity reads
     * its address.
     */
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Waits for the text, then clicks the first match, because the same text can appear in more
     * than one node.
     */
    private fun tap(text: String) {
        compose.waitForText(text)
        compose.whenLoaded { compose.onAllNodesWithText(text).onFirst().performClick() }
    }

    @Test
    fun withNoAdLoadedAnAdGatedActionStillRunsAndTheAdIsStoredAsSeen() {
        // Created as this device, so the group shows in the list and this device is its admin.
        val office = server.asDevice(PremiumKeys.deviceId) { createGroup(CreateGroupRequest(name = "Office", userName = "Ana")) }

        ActivityScenario.launch(AI22Activity::class.java).use {
            tap("Office")
            // a free group: adding a participant asks to watch an ad first
            compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeUp() }
            tap(AppUtils.getString(R.string.add_participant))
            compose.waitForText(AppUtils.getString(R.string.add_participant_ad_text))
            // No interstitial is loaded, so accepting the prompt passes the gate at once, and the
            // next wait sees the add form.
            tap(AppUtils.getString(R.string.yes))
            compose.waitForText(AppUtils.getString(R.string.participant_name_label))
        }
        // The database comes from the Hilt component, so the test reads the same instance the app
        // wrote to.
        val database = (ApplicationProvider.getApplicationContext<AI22Application>().generatedComponent() as AppComponentImpl)
            .databaseProvider.get() as AI22Database
        // single() also checks that exactly one row is stored for the group.
        assertTrue(onMain { database.getGroupDao().loadGroupById(office.id) }.single().adManualSeen)
    }
}
