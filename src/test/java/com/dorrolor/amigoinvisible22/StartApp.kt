/*
 * Runs no assertions. It seeds the server with two groups this device administers, one with
 * hand-added participants, plus a third group made by another device that this device then joins.
 * It then starts AI22Activity and saves the drawn window as a PNG. NATIVE graphics mode makes
 * Robolectric really render the views, so the bitmap holds actual pixels.
 */
package com.dorrolor.amigoinvisible22

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import app.premium.PremiumKeys
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app against the replacement server, which holds a few groups of this device, and saves
 * a picture of the screen to target/app-start.png. Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        server.asDevice(PremiumKeys.deviceId) {
            val office = createGroup(CreateGroupRequest(name = "Office gifts", date = "20/12/2026", budget = "20 €", userName = "Ana"))
            // Added by hand with empty emails, so ServerState stores them with no device and
            // createdManually true.
            addParticipant(office.id, "Ben", "")
            addParticipant(office.id, "Carla", "")
            createGroup(CreateGroupRequest(name = "Family", date = "24/12/2026", userName = "Ana"))
        }
        val friends = server.asDevice("friend") { createGroup(CreateGroupRequest(name = "Old friends", userName = "Dani")) }
        // Joining as a non-admin member puts the other device's group in this device's list as
        // well.
        server.asDevice(PremiumKeys.deviceId) { joinGroup("Ana", friends.id) }
        ActivityScenario.launch(AI22Activity::class.java).use { scenario ->
            compose.waitUntil(20_000) { compose.onAllNodesWithText("Family").fetchSemanticsNodes().isNotEmpty() }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                // Sized from the laid-out decor view; a zero width or height would make
                // createBitmap throw.
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // Quality is ignored for lossless PNG; the target folder must already exist, or
                // opening the stream throws.
                File("target/app-start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
    }
}
