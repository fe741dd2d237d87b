/*
 * UI and view-model tests of the group detail: listing members, adding through the ad gate,
 * copying and sharing, removing, leaving, deleting, drawing and cancelling the draw, surviving
 * recreation, the notification prompt, and the draw's own rules. Tests seed the server as this
 * device, which is the admin, or as other devices, open the group from the list, act through the
 * screen, and check the server's or Room's copy. Notification permission is granted before each
 * test, so the prompt stays off screen except in the one test that denies it.
 */
package com.dorrolor.amigoinvisible22

import android.Manifest
import android.content.ClipboardManager
import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentImpl
import app.group.GroupRepository
import app.groupdetail.GroupStateActionHandler
import app.groupdetail.GroupStatus
import app.premium.PremiumKeys
import app.ui.AlertDialogState
import com.dorrolor.amigoinvisible22.database.AI22Database
import com.dorrolor.amigoinvisible22.models.Group
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import com.dorrolor.amigoinvisible22.models.api.RaffleRequest
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import com.google.gson.Gson
import network.ApiProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.AppUtils
import java.net.URLEncoder

/** The group detail, the draw and the outcome, the detail's notification prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp") // tall enough for the whole detail of a small group
class GroupDetailTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * These are getters, so each use reads the application and component as they are at that
     * moment, after the rules have set them up.
     */
    private val app get() = ApplicationProvider.getApplicationContext<AI22Application>()
    private val database get() = (app.generatedComponent() as AppComponentImpl).databaseProvider.get() as AI22Database
    private val me get() = PremiumKeys.deviceId

    /**
     * Counts matches without asserting, so it can serve waitFor conditions and both positive and
     * negative checks.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
    private fun waitFor(condition: () -> Boolean) = compose.waitUntil(20_000, condition)
    private fun tap(text: String) = compose.whenLoaded { compose.onNodeWithText(text).performClick() }
    /**
     * Matching only inside a dialog tells the confirm button apart from the screen button with the
     * same text behind it.
     */
    private fun tapInDialog(text: String) = compose.onNode(hasText(text) and hasAnyAncestor(isDialog())).performClick()


    /**
     * single() also fails if the id matches no stored row or more than one.
     */
    private fun stored(group: Group) = onMain { database.getGroupDao().loadGroupById(group.id) }.single()

    /** The prompt for notifications is the subject of one test only. */
    @Before
    fun allowNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /** A group of this device: Ana, its admin, and the participants she added by name. */
    private fun myGroup(name: String, vararg others: String): Group = server.asDevice(me) {
        // Each name is added to the new group as a participant, with an empty second argument.
        createGroup(CreateGroupRequest(name = name, userName = "Ana")).also { g -> others.forEach { addParticipant(g.id, it, "") } }
    }

    /** Starts the app and opens the group [name] from the list. */
    private fun openGroup(name: String, block: (ActivityScenario<AI22Activity>) -> Unit) = ActivityScenario.launch(AI22Activity::class.java).use {
        compose.waitForText(name)
        tap(name)
        compose.waitForText(text(R.string.group_options))
        block(it)
    }

    /** The text of the last share sheet the app opened. */
    private fun sharedText(): String? =
        shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.getStringExtra(Intent.EXTRA_TEXT)

    @Test
    fun adminOpensTheGroupSeesItsParticipantsAndAddsOneThroughTheAdGate() {
        val office = myGroup("Office", "Ben", "Carla")
        openGroup("Office") {
            // The header shows the member count, (3), next to the three names.
            listOf("Ana", "Ben", "Carla", "(3)").forEach { assertTrue(it, shows(it)) }
            tap(text(R.string.add))
            tapInDialog(text(R.string.yes))
            // No ad loads: the gate lets the admin through and the ad counts as seen
            compose.waitForText(text(R.string.participant_name_label))
            // The flag is checked in the local Room copy, where the gate stored it.
            assertTrue(stored(office).adManualSeen)
        }
    }

    @Test
    fun copyTheCodeShareTheLinkAndSendAParticipantsResult() {
        val office = myGroup("Office", "Ben", "Carla")
        val benCode = server.asDevice(me) {
            // The draw runs on the server before launch, so the detail opens with results to send.
            raffleGroup(RaffleRequest(office.id, emptyList()))
            fetchGroup(office.shareId).participations.first { it.userNameInGroup == "Ben" }.code
        }
        openGroup("Office") {
            tap(text(R.string.group_options))
            tap(text(R.string.detail_copy_code, office.shareId))
            // Copying puts exactly the share id on the clipboard.
            assertEquals(office.shareId, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
            tap(text(R.string.detail_share_group))
            // The share sheet carries the invitation text with the group's name and a link that
            // ends in its share id.
            assertEquals("Join my Secret Santa group \"Office\": https://www.secretgift.example/group/${office.shareId}", sharedText())

            // Waits for the options sheet to close, so its buttons no longer overlap the rows.
            waitFor { !shows(text(R.string.detail_share_group)) }
            // Index 1 is the second row's send button, the first participant after the admin; the
            // wait that follows shows it belongs to that participant.
            compose.whenLoaded { compose.onAllNodesWithText(text(R.string.detail_send_result))[1].performScrollTo().performClick() }
            compose.waitForText(text(R.string.send_result_to, "Ben"))
            tap(text(R.string.detail_send_other))
            // The other-apps route shares the result link, made from that participant's code plus
            // a source parameter of other.
            assertEquals("https://www.gift-draw.example/result/$benCode?source=other", sharedText())
        }
    }

    @Test
    fun adminRemovesAParticipantButNotHerself() {
        val office = myGroup("Office", "Ben", "Carla")
        openGroup("Office") {
            val remove = text(R.string.detail_remove)
            // Three members but two remove buttons: the admin's own row has none.
            assertEquals(2, compose.onAllNodesWithText(remove).fetchSemanticsNodes().size)
            compose.whenLoaded { compose.onAllNodesWithText(remove)[0].performScrollTo().performClick() }
            compose.waitForText(text(R.string.detail_remove_participant_confirm, "Ben"))
            tapInDialog(remove)
            // The removed name is gone and the count drops to (2).
            waitFor { !shows("Ben") && shows("(2)") }
        }
        // The server keeps the remaining members in their original order.
        assertEquals(listOf("Ana", "Carla"), server.asDevice(me) { fetchGroup(office.shareId) }.participations.map { it.userNameInGroup })
    }

    @Test
    fun aMemberSeesNoneOfTheAdminsActionsAndLeaves() {
        val friends = server.asDevice("friend") {
            createGroup(CreateGroupRequest(name = "Friends", userName = "Dani")).also { addParticipant(it.id, "Eva", "") }
        }
        // This device joins a group run by another device, so it is a plain member.
        server.asDevice(me) { joinGroup("Ana", friends.id) }
        openGroup("Friends") {
            compose.waitForText(text(R.string.detail_status_waiting))
            // Adding, editing, exclusions and removing are all absent for a member.
            listOf(R.string.add, R.string.add_participant, R.string.detail_edit, R.string.detail_exclusions, R.string.detail_remove)
                .forEach { assertFalse(text(it), shows(text(it))) }
            tap(text(R.string.group_options))
            compose.waitForText(text(R.string.detail_leave_group))
            assertFalse(shows(text(R.string.detail_edit_group)))
            assertFalse(shows(text(R.string.detail_delete_group)))
            tap(text(R.string.detail_leave_group))
            tapInDialog(text(R.string.exit))
            // After leaving, the list shows its empty-state text, because this was the device's
            // only group.
            compose.waitForText(text(R.string.no_groups_text))
        }
        val left = server.asDevice(me) { fetchGroup(friends.shareId) }
        assertFalse(left.currentUserInGroup)
        // Leaving removes only this device; the other members stay.
        assertEquals(listOf("Dani", "Eva"), left.participations.map { it.userNameInGroup })
    }

    @Test
    fun adminCannotLeaveButDeletesTheGroup() {
        myGroup("Office", "Ben", "Carla")
        openGroup("Office") {
            tap(text(R.string.group_options))
            compose.waitForText(text(R.string.detail_delete_group))
            // The admin gets delete but no leave.
            assertFalse(shows(text(R.string.detail_leave_group)))
            tap(text(R.string.detail_delete_group))
            compose.waitForText(text(R.string.exit_confirm_2))
            tapInDialog(text(R.string.delete))
            compose.waitForText(text(R.string.no_groups_text))
        }
        // Deleting removes the group on the server for this device.
        assertTrue(server.asDevice(me) { getGroups() }.isEmpty())
    }

    @Test
    fun adminDrawsAThreePersonGroupAndSeesWhomSheGivesTo() {
        val office = myGroup("Office", "Ben", "Carla")
        openGroup("Office") {
            tap(text(R.string.detail_raffle))
            tapInDialog(text(R.string.detail_raffle))
            compose.waitForText(text(R.string.detail_see_outcome))
            tap(text(R.string.detail_see_outcome))
            // No ad loads: the outcome shows at once and its ad counts as seen
            waitFor { shows(text(R.string.detail_you_give_to)) && !shows("Ana") && shows("Ben") != shows("Carla") }
            assertTrue(stored(office).adShowOutcomeSeen)
            compose.onNodeWithContentDescription(text(R.string.detail_close)).performClick()
            compose.waitForText(text(R.string.detail_see_outcome))
        }
        val drawn = server.asDevice(me) { fetchGroup(office.shareId) }
        // On the server the group is drawn and this device's participation is confirmed.
        assertEquals(Group.GroupState.RANDOMIZED, drawn.state)
        assertEquals(User.UserState.CONFIRMED, drawn.participations.single { it.isCurrentUser }.state)
    }

    @Test
    fun adminCancelsTheDraw() {
        val office = myGroup("Office", "Ben", "Carla")
        // Drawn before launch, so the detail opens in the drawn state.
        server.asDevice(me) { raffleGroup(RaffleRequest(office.id, emptyList())) }
        openGroup("Office") {
            compose.waitForText(text(R.string.detail_see_outcome))
            tap(text(R.string.group_options))
            compose.waitForText(text(R.string.invalidate))
            tap(text(R.string.invalidate))
            compose.waitForText(text(R.string.invalidate_confirm))
            tapInDialog(text(R.string.invalidate))
            compose.waitForText(text(R.string.detail_raffle))
        }
        // Cancelling returns the group to the open state on the server.
        assertEquals(Group.GroupState.OPENED, server.asDevice(me) { fetchGroup(office.shareId) }.state)
    }

    @Test
    fun aRecreatedDetailStillFollowsTheStoredGroup() {
        val office = myGroup("Office", "Ben", "Carla")
        openGroup("Office") { scenario ->
            scenario.recreate()
            compose.waitForText(text(R.string.group_options))
            // A rename written straight to Room shows up on the recreated screen, so the screen
            // follows the stored group and not the copy in its route.
            val renamed = stored(office).apply { name = "Team" }
            onMain { database.getGroupDao().updateGroup(renamed) }
            compose.waitForText("Team")
        }
    }

    @Test
    fun theNotificationPromptIsShownOnceAndStoresItsFlag() {
        // Overrides the permission granted before each test, so the prompt appears.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val office = myGroup("Office", "Ben", "Carla")
        openGroup("Office") {
            compose.waitForText(text(R.string.notifs_request))
            // The flag is stored when the prompt shows, before any answer is given.
            waitFor { stored(office).notificationsAlertShown }
            tap(text(R.string.notif_decline))
            // Leaves and reopens the detail to check that the prompt does not return.
            compose.onNodeWithContentDescription(text(R.string.detail_back)).performClick()
            tap("Office")
            compose.waitForText(text(R.string.group_options))
            // Idles for about two seconds, so a late second prompt would have time to appear
            // before the check.
            repeat(20) { Thread.sleep(100); compose.waitForIdle() }
            assertFalse(shows(text(R.string.hello)))
        }
    }

    /** The detail's view model on [shareId] as this device sees it, as the screen builds it from its route. */
    private fun detailModel(shareId: String): GroupDetailViewModel {
        // Logs in before building the API service the repository uses.
        server.logIn()
        val repository = GroupRepository(ApiProvider.apiService(), database.getGroupDao(), database.getParticipantDao())
        val group = onMain { repository.syncGroupByShareId(shareId) }
        // The route argument is the group's JSON, URL-encoded as the screen's route carries it.
        return GroupDetailViewModel(SavedStateHandle(mapOf("group" to URLEncoder.encode(Gson().toJson(group), "UTF-8"))), repository)
    }

    /** Runs the model's action [op] (16: the draw, 13: cancel it), as its dialog's confirm does, until it ends. */
    private fun confirm(model: GroupDetailViewModel, op: Int) {
        // Runs the operation as the dialog's confirm does, then idles the main looper until the
        // model's loading flag drops, so the server round trip and its dialog are finished.
        GroupStateActionHandler(model, op).invoke()
        idleMainLooperWhile { model.loading.value }
    }

    @Test
    fun theDrawNeedsThreeParticipantsAndHonoursTheExclusionsSoNobodyGetsThemself() {
        val office = myGroup("Office", "Ben")
        val tooFew = detailModel(office.shareId)
        // With only two members, the status asks for more participants.
        assertEquals(GroupStatus.MISSING_PARTICIPANTS, tooFew.shareResults)
        confirm(tooFew, 16)
        // The server refuses the draw, and its message reaches the dialog.
        assertEquals("The draw needs at least 3 participants", (tooFew.dialog.value as AlertDialogState).message)

        // The third member joins from its own device, so that device can reveal its outcome below.
        server.asDevice("carla") { joinGroup("Carla", office.id) }
        // Ana must not give to Ben: of the two ways to draw three, only Ana→Carla→Ben→Ana is left
        server.asDevice(me) {
            val parts = fetchGroup(office.shareId).participations
            // The exclusion is stored on the admin's participation and names the other member's
            // user id as a string.
            updateExclusions(parts.single { it.userNameInGroup == "Ana" }.id, parts.single { it.userNameInGroup == "Ben" }.userId.toString())
        }
        val model = detailModel(office.shareId)
        // With three members the status allows the draw.
        assertEquals(GroupStatus.RAFFLE, model.shareResults)
        // Without the exclusion every other draw would be Ana→Ben: draw a few times, cancelling in between
        repeat(6) { round ->
            if (round > 0) confirm(model, 13)
            // Three people have two possible cycles, and the exclusion rules out the one where the
            // admin gives to the second member. Without it, six draws would all avoid that pairing
            // only with odds of 1 in 64.
            confirm(model, 16)
            // Each round the admin gives to the third member, who gives to the second, closing the
            // only allowed cycle.
            assertEquals("Carla", onMain { model.repository.revealOutcome(model.getGroup()) })
            assertEquals("Ben", server.asDevice("carla") { revealOutcome(office.id).nameInGroup })
        }
    }
}
