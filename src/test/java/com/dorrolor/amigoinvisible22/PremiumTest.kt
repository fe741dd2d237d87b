/*
 * Drives the premium flow end to end under Robolectric. Each test creates groups on the
 * ServerRule's in-process ApiServer, launches AI22Activity and taps through the Compose screens.
 * It then reads the group's premium flag from two sides: the server, logged in as the app's own
 * device, and the database the running app fills. A purchase the store refuses must leave both
 * flags false and the premium prefs empty. Only a token issued by issuePurchaseToken can make a
 * group premium, and ServerState applies it only to groups this device administers.
 */
package com.dorrolor.amigoinvisible22

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeUp
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentImpl
import app.group.GroupRepository
import app.premium.PremiumKeys
import com.dorrolor.amigoinvisible22.database.AI22Database
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import com.revenuecat.purchases.Purchases
import network.ApiProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.util.Date
import kotlinx.coroutines.yield
import app.di.CustomerInfoListener
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.Pref
import util.AppUtils

@RunWith(RobolectricTestRunner::class)
class PremiumTest {
    /**
     * Order 0 makes this the outer rule: its before runs first and its after runs last, so the
     * server is up before the compose rule starts and outlives that rule's teardown.
     */
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Resolved through the application's generated component on every read, so it is the same
     * database instance the running app writes to; the casts assume that component and provider
     * type.
     */
    private val database
        get() = (ApplicationProvider.getApplicationContext<AI22Application>().generatedComponent() as AppComponentImpl)
            .databaseProvider.get() as AI22Database

    /**
     * The expected labels of the two buy buttons, built from the price texts the screen should
     * show; as getters, the resources are read only once the app exists.
     */
    private val buyGroup get() = AppUtils.getString(R.string.premium_buy_group, "1,99 €")
    private val buyUnlimited get() = AppUtils.getString(R.string.premium_buy_unlimited, "4,99 €")

    /** Taps [text] once no loading overlay takes the tap; the premium screen draws its header and buy buttons twice, the real ones last. */
    private fun tap(text: String) {
        // Waiting for the text first keeps whenLoaded from passing before the screen has drawn
        // anything; onLast then picks the later of the duplicated nodes.
        compose.waitForText(text)
        compose.whenLoaded { compose.onAllNodesWithText(text).onLast().performClick() }
    }

    /** From the group list, opens [group]'s detail and, through its not-premium banner, its premium info. */
    private fun openPremiumInfoOf(group: String) {
        // Opens the group's detail; the options label appearing marks that the detail, not the
        // list, is on screen.
        tap(group)
        compose.waitForText(AppUtils.getString(R.string.group_options))
        // The banner floats over the list once it is scrolled
        compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeUp() }
        tap(AppUtils.getString(R.string.premium_generic_info))
        // The group buy button showing is the sign that the premium info screen is up.
        compose.waitForText(buyGroup)
    }

    /** Whether the group is premium on the server and in the app's store. */
    private fun premium(groupId: Int, shareId: String) = listOf(
        server.asDevice(PremiumKeys.deviceId) { fetchGroup(shareId) }.premium,
        onMain { database.getGroupDao().loadGroupById(groupId) }.single().premium,
    )

    @Test
    fun unpaidPurchasesFromTheGroupDetailAreRefusedAndNothingBecomesPremium() {
        // Created with the app's own device id, so ServerState makes that device the group's admin
        // and member, and the group is among that device's groups.
        val office = server.asDevice(PremiumKeys.deviceId) { createGroup(CreateGroupRequest(name = "Office", userName = "Ana")) }

        ActivityScenario.launch(AI22Activity::class.java).use {
            openPremiumInfoOf("Office")
            // Both buy buttons are tried in turn; dismissing the dialog after each refusal lets
            // the next tap reach the premium screen again.
            for (buy in listOf(buyGroup, buyUnlimited)) {
                tap(buy)
                // the store's answer, shown in the app's error dialog
                compose.waitForText("The store is not available: nothing was charged")
                tap(AppUtils.getString(R.string.OK))
            }
            // Still on the premium info screen: a refusal does not navigate away.
            compose.waitForText(buyGroup)
        }
        // The order is server, then local. Both are false because no purchase token was ever sent,
        // and ServerState sets premium only after consuming an issued token.
        assertEquals(listOf(false, false), premium(office.id, office.shareId))
        // Joining the two prefs checks in one assertion that neither was written by the refused
        // purchases.
        assertEquals("", Pref.getString("premium") + Pref.getString("purchased_group"))
    }

    @Test
    fun aPurchaseTheStoreTookMakesTheGroupPremium() {
        val office = server.asDevice(PremiumKeys.deviceId) { createGroup(CreateGroupRequest(name = "Office", userName = "Ana")) }

        ActivityScenario.launch(AI22Activity::class.java).use {
            openPremiumInfoOf("Office")
            // Arms the store with a product id and a token the server has recorded, before the
            // tap, so the purchase the tap starts carries a token ServerState will accept exactly
            // once.
            Purchases.sharedInstance.grantPurchaseForTest("premium_group", server.server.issuePurchaseToken())
            tap(buyGroup)
            // back on the detail, which names who paid
            compose.waitForText(AppUtils.getString(R.string.premium_text, "Ana"))
        }
        // True on both sides: the server consumed the token and the app stored the result.
        assertEquals(listOf(true, true), premium(office.id, office.shareId))
        assertEquals("", Pref.getString("purchased_group"))
    }

    @Test
    fun restoreFromTheListBadgeFindsNothingToRestore() {
        // No groups exist here, so the entry to premium is the list's get-premium badge.
        ActivityScenario.launch(AI22Activity::class.java).use {
            tap(AppUtils.getString(R.string.get_premium))
            compose.waitForText(AppUtils.getString(R.string.restore_purchases))
            // the button ends the features; the buy buttons float over the screen's foot
            compose.onAllNodes(hasScrollAction()).onFirst().performTouchInput { swipeUp() }
            tap(AppUtils.getString(R.string.restore_purchases))
            compose.waitForText(AppUtils.getString(R.string.no_restore_available))
        }
        // Nothing was restored, so neither premium pref was written.
        assertEquals("", Pref.getString("premium") + Pref.getString("purchased_group"))
    }

    @Test
    fun theLaunchCheckAndTheStoresUpdatesMakeNothingPremiumTheServerDidNotVerify() {
        val office = server.asDevice(PremiumKeys.deviceId) { createGroup(CreateGroupRequest(name = "Office", userName = "Ana")) }
        // An active unlimited_premium entitlement as the store would report it; the server never
        // issued a token for it, so nothing should be able to verify it.
        val unlimited = CustomerInfo(EntitlementInfos(mapOf("unlimited_premium" to EntitlementInfo("unlimited_premium", true, Date()))))

        // The launch check runs at start, the store having restored nothing yet
        ActivityScenario.launch(AI22Activity::class.java).use { scenario ->
            compose.waitForText("Office")
            // Captured for the wait after onActivity returns, where the lambda's parameter is out
            // of scope.
            lateinit var activity: AI22Activity
            scenario.onActivity {
                activity = it
                // the store tells of an unlimited premium: the check runs again
                CustomerInfoListener(it).onReceived(unlimited)
                // one task at a time, so the flag is seen before the server's answer clears it
                val looper = shadowOf(Looper.getMainLooper())
                // Becomes true once one task leaves isLoading set. Later iterations then stop
                // running tasks, so the server's reply cannot clear the flag before the assertion.
                var checking = false
                // Runs at most 100 tasks, one per iteration, and stops early once the looper is
                // idle or loading is seen. Here `it` is the activity from onActivity, because the
                // repeat index is named _.
                repeat(100) { _ -> if (!checking && !looper.isIdle) { looper.runOneTask(); checking = it.isLoading.value } }
                assertTrue(checking)
            }
            // Lets the check finish by yielding on the main dispatcher until loading ends, before
            // the flags are read.
            onMain { while (activity.isLoading.value) yield() }
        }
        // Both false: neither the launch check nor the store's entitlement produced premium
        // without a server-verified token.
        assertEquals(listOf(false, false), premium(office.id, office.shareId))
    }

    @Test
    fun onlyATokenTheServerIssuedMarksPremiumTheGroupsIAdminister() {
        val office = server.asDevice(PremiumKeys.deviceId) { createGroup(CreateGroupRequest(name = "Office", userName = "Ana")) }
        // Created by another device; the next line adds this device to it as a plain, non-admin
        // member.
        val friends = server.asDevice("friend") { createGroup(CreateGroupRequest(name = "Friends", userName = "Dani")) }
        server.asDevice(PremiumKeys.deviceId) { joinGroup("Ana", friends.id) }
        // Gives PremiumKeys.token this device's session, so the repository's requests are not
        // refused with 401 by ServerState.device.
        server.logIn()
        val repository = GroupRepository(ApiProvider.apiService(), database.getGroupDao(), database.getParticipantDao())
        // Fills the local store with both groups, so premium can read them by id afterwards.
        onMain { repository.getAllGroups() }

        // A token the server never issued: ServerState answers 402, which updatePremiumStatus is
        // expected to throw, leaving both sides false.
        assertThrows(Exception::class.java) { onMain { repository.updatePremiumStatus("revenueCat-token-premium-group") } }
        assertEquals(listOf(false, false), premium(office.id, office.shareId))

        // An issued token: verifyPremium consumes it and marks every group where this device is
        // admin, which here is only Office.
        onMain { repository.updatePremiumStatus(server.server.issuePurchaseToken()) }
        assertEquals(listOf(true, true), premium(office.id, office.shareId))
        // This device is only a member of Friends, so the group stays false on both sides.
        assertEquals(listOf(false, false), premium(friends.id, friends.shareId))
    }
}
