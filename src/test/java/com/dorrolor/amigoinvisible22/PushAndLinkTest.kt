/*
 * Checks the ways the app is entered from outside and lands on a group: Firebase messages that
 * become notifications, shared links routed through DeepLinkActivity, push token registration, and
 * the help page reached from a premium group's options. Links and notification taps are replayed
 * as the system would handle them. DeepLinkActivity is launched with the intent and closed, then
 * the activity it started is read from Robolectric's shadow application and launched in turn.
 * Robolectric's main-looper clock does not advance by itself, so every wait idles the looper in 50
 * ms steps while polling the Compose tree.
 */
package com.dorrolor.amigoinvisible22

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.premium.PremiumKeys
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import com.dorrolor.amigoinvisible22.notifications.AI22FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import util.AppUtils

/** Push notifications and shared links land on the group's detail; the detail's options open the help page. */
@RunWith(RobolectricTestRunner::class)
class PushAndLinkTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * The application whose shadow records every activity started from it; the tests read those
     * records through nextStartedActivity.
     */
    private val app = ApplicationProvider.getApplicationContext<AI22Application>()

    /** Waits for [condition] while the app's clock moves on (Robolectric's stands still, so delays would never end). */
    private fun waitUntil(condition: () -> Boolean) =
        compose.waitUntil(20_000) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); condition() }

    /**
     * Same check as ComposeTestRule.waitForText, but routed through waitUntil here so the clock
     * also advances while waiting.
     */
    private fun waitForText(text: String) = waitUntil { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Runs [intent] through DeepLinkActivity as the system does, then starts the app it hands over to. */
    private fun openThroughDeepLink(intent: Intent): ActivityScenario<AI22Activity> {
        // Closing at once is enough: the forwarding is expected during launch, and the intent
        // stays recorded on the shadow.
        ActivityScenario.launch<DeepLinkActivity>(intent).close()
        // nextStartedActivity removes the intent it returns, so each call yields the next one
        // started.
        val next = shadowOf(app).nextStartedActivity
        // Fails if the link is routed to any activity other than AI22Activity.
        assertEquals(AI22Activity::class.java.name, next.component?.className)
        return ActivityScenario.launch(next)
    }

    /**
     * Always uses the same user name; the tests only tell groups apart by group name.
     */
    private fun groupOf(deviceId: String, name: String) =
        server.asDevice(deviceId) { createGroup(CreateGroupRequest(name = name, userName = "Ana")) }

    /** The shared link as a browser hands it on: resolved through the app's manifest. */
    private fun linkTo(group: Group) =
        Intent(Intent.ACTION_VIEW, Uri.parse(group.shareUrl())).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)

    @Test
    fun aPushShowsANotificationThatOpensTheGroupsDetail() {
        val office = groupOf(PremiumKeys.deviceId, "Office")
        // setupService creates the service as the system would, before any message arrives.
        val service = Robolectric.setupService(AI22FirebaseMessagingService::class.java)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notifications = shadowOf(manager)

        // A message without data names no group: no notification
        service.onMessageReceived(RemoteMessage(emptyMap(), RemoteMessage.Notification("Office", "Nothing")))
        // Zero notifications: a message with no share_id posts nothing.
        assertEquals(0, notifications.size())

        // share_id is the group's share id, which ServerState.groupByShareId matches ignoring
        // case.
        service.onMessageReceived(RemoteMessage(mapOf("share_id" to office.shareId), RemoteMessage.Notification("Office", "The draw is made")))
        val notification = notifications.getNotification(99)
        // A device refuses a channel without a name (Robolectric does not)
        assertTrue(manager.getNotificationChannel(notification.channelId).name.isNotEmpty())
        assertEquals("The draw is made", shadowOf(notification).contentText)
        // Sending the content intent records the activity it opens on the app's shadow, which the
        // next line reads.
        notification.contentIntent.send()
        val tapped = shadowOf(app).nextStartedActivity
        // The tapped intent goes through DeepLinkActivity just as a link does, so the same routing
        // must open the group.
        openThroughDeepLink(tapped).use {
            // The detail's options: the group is open, not only listed
            waitForText(AppUtils.getString(R.string.group_options))
            waitForText("Office")
        }
    }

    @Test
    fun aSharedLinkToAGroupNotStoredHereIsFetchedFromTheServer() {
        // Made by another device and never joined, so it is not in this device's list.
        // groupByShareId still returns it to any logged-in device.
        val friends = groupOf("friend", "Old friends")
        // Not this device's group: only its detail shows it
        openThroughDeepLink(linkTo(friends)).use { waitForText("Old friends") }
    }

    @Test
    fun aLinkToNoGroupStaysOnTheListAndIsForgotten() {
        groupOf(PremiumKeys.deviceId, "Office")
        // A share id that no group has, so ServerState answers 404 for it.
        openThroughDeepLink(linkTo(Group(shareId = "nogroup1"))).use {
            waitForText("Office")
            // The pending share id is expected to be cleared once the lookup fails, so the link is
            // not tried again.
            waitUntil { PremiumKeys.pendingGroupShareId == null }
            compose.onNodeWithText("Office").assertExists()
            // No detail is open: the options label appears nowhere in the tree.
            assertEquals(0, compose.onAllNodesWithText(AppUtils.getString(R.string.group_options)).fetchSemanticsNodes().size)
        }
    }

    @Test
    fun aNewPushTokenIsRegisteredWithTheServer() {
        // The token upload needs a session; without one, ServerState.device refuses it with 401.
        server.logIn()
        val service = Robolectric.setupService(AI22FirebaseMessagingService::class.java)
        // Baseline: no push token is recorded for this device before the service runs.
        assertNull(server.server.pushTokenOf(PremiumKeys.deviceId))
        service.onNewToken("new-token")
        // Polled, because the upload finishes after onNewToken returns.
        waitUntil { server.server.pushTokenOf(PremiumKeys.deviceId) != null }
        assertEquals("new-token", server.server.pushTokenOf(PremiumKeys.deviceId))
    }

    @Test
    fun thePremiumGroupsOptionsOpenTheHelpPage() {
        server.asDevice(PremiumKeys.deviceId) {
            // Premium from creation: ServerState.create consumes the issued token and sets premium
            // and the transaction id.
            createGroup(CreateGroupRequest(name = "Office", userName = "Ana", premium = true, transactionId = server.server.issuePurchaseToken()))
        }
        ActivityScenario.launch(AI22Activity::class.java).use { scenario ->
            waitForText("Office")
            // whenLoaded keeps the tap from landing on a loading overlay instead of the group.
            compose.whenLoaded { compose.onNodeWithText("Office").performClick() }
            waitForText(AppUtils.getString(R.string.group_options))
            compose.onNodeWithText(AppUtils.getString(R.string.group_options)).performClick()
            waitForText(AppUtils.getString(R.string.detail_need_help))
            compose.onNodeWithText(AppUtils.getString(R.string.detail_need_help)).performClick()
            waitForText(AppUtils.getString(R.string.premium_help))
            compose.onNodeWithText(AppUtils.getString(R.string.help_website)).performClick()
            compose.waitForIdle()
            // The chosen option's page opens in the screen's WebView
            scenario.onActivity { activity ->
                val webView = activity.window.decorView.webViews().single()
                assertEquals(AppUtils.getString(R.string.help_website_url), shadowOf(webView).lastLoadedUrl)
                // Web links stay in the page; a mail link goes to the app that handles it
                val client = shadowOf(webView).webViewClient
                // false means the WebView loads the https page itself.
                assertFalse(client.shouldOverrideUrlLoading(webView, requestOf("https://www.secretgift.example/help/faq")))
                // true means the client took over the load; the next line checks that the activity
                // it started carries the mailto uri.
                assertTrue(client.shouldOverrideUrlLoading(webView, requestOf("mailto:help@secretgift.example")))
                assertEquals("mailto:help@secretgift.example", shadowOf(activity).nextStartedActivity.dataString)
            }
        }
    }
}

/**
 * Collects WebViews depth first through every ViewGroup below this view; other views add nothing.
 */
private fun View.webViews(): List<WebView> = when (this) {
    is WebView -> listOf(this)
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).webViews() }
    else -> emptyList()
}

/**
 * Fixed answers for everything but the url, which is the only thing these checks vary.
 */
private fun requestOf(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = true
    override fun isRedirect() = false
    override fun hasGesture() = true
    override fun getMethod() = "GET"
    override fun getRequestHeaders() = emptyMap<String, String>()
}
