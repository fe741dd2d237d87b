/*
 * Robolectric tests of finding a group by its code, joining it, and editing it, first through the
 * screens and then through the view models and the submit and join code the screens run. Each test
 * seeds the test server as some device, drives the app, and then reads the group back from the
 * server. The assertions therefore check what reached the server, not just what the screen shows.
 */
package com.dorrolor.amigoinvisible22

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentImpl
import app.editgroup.ui.createGroupSubmit
import app.group.GroupRepository
import app.joingroup.JoinCoroutine
import app.premium.PremiumKeys
import app.ui.AlertDialogState
import app.util.encodeRouteArgument
import com.dorrolor.amigoinvisible22.database.AI22Database
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import com.dorrolor.amigoinvisible22.models.api.RaffleRequest
import com.dorrolor.amigoinvisible22.ui.screens.editgroup.EditGroupViewModel
import com.dorrolor.amigoinvisible22.ui.screens.joingroup.JoinGroupViewModel
import network.ApiProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.AppUtils
import java.net.URLDecoder
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class FindJoinEditTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Polls for up to 20 s until no node shows the text. It is used after closing a dialog or
     * screen, so the next step can't match text that is leaving.
     */
    private fun waitUntilGone(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    @Test
    fun aUserOutsideAGroupFindsItByItsCodeAndJoinsUnderAName() {
        // Created by another device, so this device is an outsider and the group is not in its
        // list.
        val office = server.asDevice("organizer") { createGroup(CreateGroupRequest(name = "Office", userName = "Dani")) }

        ActivityScenario.launch(AI22Activity::class.java).use {
            compose.waitForText(text(R.string.join_group))
            compose.whenLoaded { compose.onNodeWithText(text(R.string.join_group)).performClick() }
            compose.waitForText(text(R.string.type_code_text))
            // An empty code can't be sent
            compose.onNodeWithText(text(R.string.accept)).assertIsNotEnabled()

            // An unknown code shows the server's error and stays on the screen
            compose.onNode(hasSetTextAction()).performTextInput("NOPE1234")
            // The unknown code reaches the server, and the server's message comes back in a
            // dialog. The wait matches a substring in case the dialog adds text around it.
            compose.onNodeWithText(text(R.string.accept)).performClick()
            compose.waitForText("Group not found", substring = true)
            compose.onNodeWithText(text(R.string.OK)).performClick()
            waitUntilGone("Group not found")

            // The code replaces the wrong one instead of being appended to it.
            compose.onNode(hasSetTextAction()).performTextReplacement(office.shareId)
            compose.onNodeWithText(text(R.string.accept)).performClick()
            compose.waitForText("Office")

            // The detail offers the outsider to join
            compose.onNodeWithText(text(R.string.join_group)).performClick()
            // The accept button stays disabled until a name is typed, as with the empty code.
            compose.waitForText(text(R.string.add_name_text))
            compose.onNodeWithText(text(R.string.accept)).assertIsNotEnabled()
            compose.onNode(hasSetTextAction()).performTextInput("Ana")
            compose.onNodeWithText(text(R.string.accept)).performClick()
            // Back on the detail, now as a member
            compose.waitForText(text(R.string.detail_status_waiting))
        }
        // Read as this device, so isCurrentUser picks out the participation this device just made.
        val joined = server.asDevice(PremiumKeys.deviceId) { fetchGroup(office.shareId) }
        assertEquals("Ana", joined.participations.single { it.isCurrentUser }.userNameInGroup)
    }

    @Test
    fun anAdminEditsAGroupAndItsDetailShowsTheChange() {
        val office = server.asDevice(PremiumKeys.deviceId) { createGroup(CreateGroupRequest(name = "Office", userName = "Ana")) }

        ActivityScenario.launch(AI22Activity::class.java).use {
            // The group is this device's own, so it is in the list at launch.
            compose.waitForText("Office")
            compose.whenLoaded { compose.onNodeWithText("Office").performClick() }
            compose.waitForText(text(R.string.group_options))
            compose.onNodeWithText(text(R.string.group_options)).performClick()
            compose.waitForText(text(R.string.detail_edit_group))
            compose.onNodeWithText(text(R.string.detail_edit_group)).performClick()
            compose.waitForText(text(R.string.add_config))
            compose.onNode(hasSetTextAction()).performTextReplacement("Office party")
            // The save button sits below the fold of the edit form, so it is scrolled into view
            // first.
            compose.onNodeWithText(text(R.string.save)).performScrollTo().performClick()
            // The test waits for the form to close before looking for the new name, because the
            // name field itself holds that text.
            waitUntilGone(text(R.string.add_config))
            compose.waitForText("Office party")
            // Goes back from the detail to the group list, where the card's date is checked.
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }
            compose.waitForText(text(R.string.join_group))
            // Saved with its date switched off, the card in the group list shows no date
            compose.onAllNodesWithText("").assertCountEquals(0)
        }
        // The new name reached the server.
        assertEquals("Office party", server.asDevice(PremiumKeys.deviceId) { fetchGroup(office.shareId) }.name)
    }

    // ---- the rules under the jobs, through the view models and the code the screens run

    private fun repository(): GroupRepository {
        // The repository is built on the app's own Room DAOs and a fresh API service, as the
        // screens' view models get it.
        val app = ApplicationProvider.getApplicationContext<AI22Application>()
        val database = (app.generatedComponent() as AppComponentImpl).databaseProvider.get() as AI22Database
        return GroupRepository(ApiProvider.apiService(), database.getGroupDao(), database.getParticipantDao())
    }

    /** The route argument as Navigation hands it to the view model (decoded once). */
    private fun route(group: GroupWithUsers) =
        SavedStateHandle(mapOf("group" to URLDecoder.decode(encodeRouteArgument(group), "UTF-8")))

    /**
     * A NavController on the application context, passed where the submit and join code need one.
     */
    private fun navController() = NavController(ApplicationProvider.getApplicationContext())

    @Test
    fun anEditSavesSwitchedOffSettingsEmptyTrimsTheTextsAndSendsThePickedDay() {
        // Seeded with budget, date and message all set, so the edit model starts with all three
        // switched on, as asserted below.
        val shareId = server.asDevice(PremiumKeys.deviceId) {
            createGroup(CreateGroupRequest(name = "Office", budget = "20 €", date = "24/12/2026", message = "Hi", userName = "Ana")).shareId
        }
        server.logIn()
        val repository = repository()
        // The model gets the group as the route hands it over, synced from the server first.
        val model = EditGroupViewModel(route(onMain { repository.syncGroupByShareId(shareId) }), repository)
        assertEquals(listOf(true, true, true), listOf(model.hasBudgetTextState.value, model.hasDateState.value, model.hasMessageState.value))

        // Works through the four outcomes: the padded name should save trimmed, the budget
        // switched off should save empty, the picked day should save day/month/year, and the
        // padded message should save trimmed.
        model.nameState.value = " Office party "
        model.hasBudgetTextState.value = false
        // clear() zeroes every field, so the Date carries only the set year, month and day at
        // midnight. The month constant is zero-based.
        model.dateState.value = Calendar.getInstance().apply { clear(); set(2026, Calendar.DECEMBER, 28) }.time
        model.messageState.value = "  Bring wrapping  "
        // Submit runs on the main thread; the saved group is read back only after it returns.
        onMain { createGroupSubmit(model, navController()) }

        val saved = onMain { repository.syncGroupByShareId(shareId) }.detail
        assertEquals(listOf("Office party", "", "28/12/2026", "Bring wrapping"), listOf(saved.name, saved.budgetText, saved.date, saved.message))
        // The saving flag is cleared once the save finishes.
        assertFalse(model.isSavingState.value)
    }

    @Test
    fun whatTheServerRefusesShowsItsMessageAndChangesNothing() {
        // The group is organized by another device and has two members, so this device is outside
        // it.
        val office = server.asDevice("organizer") {
            createGroup(CreateGroupRequest(name = "Office", userName = "Dani")).also { addParticipant(it.id, "Ben", "") }
        }
        server.logIn()
        val repository = repository()
        val group = onMain { repository.syncGroupByShareId(office.shareId) }

        // The organizer draws while this user types their name
        server.asDevice("organizer") {
            addParticipant(office.id, "Carla", "")
            raffleGroup(RaffleRequest(office.id, emptyList()))
        }
        // The join model is built from the stale snapshot, which still shows the group as open, so
        // only the server can refuse.
        val join = JoinGroupViewModel(route(group), repository)
        join.userName.value = "Ana"
        onMain { JoinCoroutine(join, navController()) }
        // The server's refusal reaches the dialog, the busy flag is cleared, and the server still
        // has this device outside the group.
        assertEquals("The group is no longer open", (join.dialog.value as AlertDialogState).message)
        assertFalse(join.isBusy.value)
        assertFalse(server.asDevice(PremiumKeys.deviceId) { fetchGroup(office.shareId) }.currentUserInGroup)

        // A group name of spaces passes the screen's check but not the server's
        val mine = server.asDevice(PremiumKeys.deviceId) { createGroup(CreateGroupRequest(name = "Family", userName = "Ana")) }
        val edit = EditGroupViewModel(route(onMain { repository.syncGroupByShareId(mine.shareId) }), repository)
        edit.nameState.value = "   "
        onMain { createGroupSubmit(edit, navController()) }
        // The server's message is shown, the saving flag is cleared, and the server keeps the old
        // name.
        assertEquals("The group name is required", (edit.dialogState.value as AlertDialogState).message)
        assertFalse(edit.isSavingState.value)
        assertEquals("Family", server.asDevice(PremiumKeys.deviceId) { fetchGroup(mine.shareId) }.name)
    }
}
