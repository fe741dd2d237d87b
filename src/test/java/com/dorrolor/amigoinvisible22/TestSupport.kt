package com.dorrolor.amigoinvisible22

import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import apiserver.ApiServer
import util.AppUtils
import startup.Startup
import app.data.api.ApiService
import app.premium.PremiumKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import network.ApiProvider
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper

/**
 * The replacement API server on 127.0.0.1 for one test; the app's setting points at it.
 */
class ServerRule : ExternalResource() {
    /**
     * Assigned in before; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var server: ApiServer

    override fun before() {
        // Robolectric's device has no Android id; give it one, as a phone has, and start again
        val app = ApplicationProvider.getApplicationContext<AI22Application>()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "this-device")
        Startup.initialize(app)
        server = ApiServer().start()
        // Set after start(), because url throws until the server is listening; the port is random,
        // so each test gets its own.
        System.setProperty("ai22.api.url", server.url)
    }

    override fun after() {
        // Compose hands the state changes of a test to the main looper; they must run before
        // Robolectric clears the looper, or the next test's screens never settle
        ShadowLooper.idleMainLooper()
        server.stop()
        // Cleared so no later test sees this test's stopped port.
        System.clearProperty("ai22.api.url")
    }

    /** Logs this app's device in, as the group list does at start. */
    fun logIn() {
        // runBlocking because login suspends. ServerState.login returns the same token on every
        // call for one device id.
        PremiumKeys.token = runBlocking { ApiProvider.apiService().login(PremiumKeys.deviceId).token }
    }

    /** Calls the server as the device [deviceId] (another user, or this app's own device). */
    fun <T> asDevice(deviceId: String, block: suspend ApiService.() -> T): T = runBlocking {
        val api = ApiProvider.apiService()
        // Saved before logging in as [deviceId], so the finally block restores the app's session
        // even when block throws.
        val appToken = PremiumKeys.token
        // ServerState creates a device with a new user id on its first login, so any unseen id
        // becomes a new user.
        PremiumKeys.token = api.login(deviceId).token
        try {
            api.block()
        } finally {
            PremiumKeys.token = appToken
        }
    }
}

/** A text of the app's resources. */
fun text(id: Int, vararg args: Any?): String = AppUtils.getString(id, *args)

/** Waits until [text] shows (a part of a text with [substring]), or with [shown] false until it is gone. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false, shown: Boolean = true) =
    waitUntil(20_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() == shown }

/**
 * Waits until no loading overlay shows, as it takes a user's taps while it does, then runs [action].
 */
fun <T> ComposeTestRule.whenLoaded(action: () -> T): T {
    // Any indeterminate progress bar anywhere in the tree counts as the overlay and holds the
    // wait, for up to 20 seconds.
    waitUntil(20_000) { onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty() }
    return action()
}

/**
 * Runs [block] on the main thread as the app does, letting the main looper run until it ends.
 */
fun <T> onMain(block: suspend CoroutineScope.() -> T): T {
    // Started on the main dispatcher, whose work runs only while the looper is idled below.
    val result = CoroutineScope(Dispatchers.Main).async(block = block)
    idleMainLooperWhile { !result.isCompleted }
    // The deferred has already completed here, so runBlocking returns at once, rethrowing block's
    // exception if it failed.
    return runBlocking { result.await() }
}

/** Lets the main looper run while [busy] holds, for at most 20 seconds. */
fun idleMainLooperWhile(busy: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (busy()) {
        // Throws IllegalStateException with "Timed out" instead of hanging the test.
        check(System.currentTimeMillis() < deadline) { "Timed out" }
        ShadowLooper.idleMainLooper()
        // The short sleep gives other threads, such as the HTTP server's, time to post their
        // results to the looper.
        Thread.sleep(5)
    }
}
