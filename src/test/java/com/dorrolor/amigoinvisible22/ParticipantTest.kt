/*
 * Tests adding and editing participants and setting exclusions from a group's detail. The UI tests
 * seed "Office" on the server as the app's device, open it from the list and use the forms and the
 * draw. The other tests build AddParticipantViewModel and ExclusionsViewModel directly. Each gets
 * a SavedStateHandle holding the group and user as Navigation would pass them decoded, plus a
 * repository on the app's Room database synced from the server. Results are read back from the
 * server as the same device.
 */
package com.dorrolor.amigoinvisible22

import android.net.Uri
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentImpl
import app.exclusions.SaveExclusionsCoroutine
import app.exclusions.saveExclusions
import app.group.GroupRepository
import app.premium.PremiumKeys
import app.ui.AlertDialogState
import app.ui.addparticipant.ParticipantFormLambda
import app.ui.addparticipant.SubmitEmailLambda
import app.util.encodeRouteArgument
import com.dorrolor.amigoinvisible22.database.AI22Database
import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.models.api.CreateGroupRequest
import com.dorrolor.amigoinvisible22.models.api.RaffleRequest
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantViewModel
import com.dorrolor.amigoinvisible22.ui.screens.exclusions.ExclusionsViewModel
import kotlinx.coroutines.yield
import network.ApiProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import util.AppUtils

/**
 * Jobs 8 (add or edit a participant) and 9 (a participant's exclusions), from the group detail.
 * The screen is tall enough for the detail to list three participants without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1400dp")
class ParticipantTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Uses onNodeWithText, so the text must match exactly one node when tapped.
     */
    private fun tap(text: String) = compose.whenLoaded { compose.onNodeWithText(text).performClick() }

    /** This device's group "Office": Ana (this device, the admin) and the named participants. */
    private fun office(vararg participants: String): String = server.asDevice(PremiumKeys.deviceId) {
        val group = createGroup(CreateGroupRequest(name = "Office", userName = "Ana"))
        // Participants get an empty e-mail.
        participants.forEach { addParticipant(group.id, it, "") }
        group.shareId
    }

    private fun serverGroup(shareId: String) = server.asDevice(PremiumKeys.deviceId) { fetchGroup(shareId) }

    /** From the group list to the detail of "Office". */
    private fun openOffice() {
        compose.waitForText("Office")
        tap("Office")
        compose.waitForText(text(R.string.participants))
    }

    /** Fills the participant form's name and taps [button]; waits until the detail is back. */
    private fun saveParticipant(name: String, button: Int) {
        val nameField = text(R.string.participant_name_label)
        compose.waitForText(nameField)
        compose.onNodeWithText(nameField).performTextReplacement(name)
        tap(text(button))
        // Waits until the form has closed and then until the detail lists the saved name.
        compose.waitForText(nameField, shown = false)
        compose.waitForText(name)
    }

    @Test
    fun adminAddsTwoParticipantsFromTheDetailAndRenamesOne() {
        val shareId = office()
        ActivityScenario.launch(AI22Activity::class.java).use {
            openOffice()
            tap(text(R.string.add))
            tap(text(R.string.yes)) // a free group's ad gate; the stand-in has no ad, the form opens
            compose.waitForText(text(R.string.participant_name_label))
            compose.onNodeWithText(text(R.string.add)).assertIsNotEnabled() // no name yet
            saveParticipant("Ben", R.string.add)
            tap(text(R.string.add))
            saveParticipant("Carla", R.string.add)
            compose.onAllNodesWithText(text(R.string.detail_edit))[1].performClick() // Ben's row, after Ana's
            saveParticipant("Benito", R.string.save)
        }
        // Read after the activity closes: the rename kept Ben's place between Ana and Carla.
        assertEquals(listOf("Ana", "Benito", "Carla"), serverGroup(shareId).participations.map { it.userNameInGroup })
    }

    @Test
    fun exclusionSetFromTheDetailIsKeptAndHonouredByTheDraw() {
        // Three participants: Ana on the app's device, plus Ben and Carla.
        office("Ben", "Carla")
        ActivityScenario.launch(AI22Activity::class.java).use { scenario ->
            openOffice()
            compose.waitForText("Carla")
            val bensExclusions = AppUtils.getString(R.string.exclusions_title, "Ben")
            // Index 1 is Ben's row, after Ana's.
            compose.onAllNodesWithText(text(R.string.detail_exclusions))[1].performClick()
            compose.waitForText(bensExclusions)
            // Tapping Carla's row marks her as someone Ben may not give to.
            tap("Carla")
            tap(text(R.string.save))
            compose.waitForText(bensExclusions, shown = false)

            // Opened again, the screen shows the exclusion that the group's refresh stored.
            compose.onAllNodesWithText(text(R.string.detail_exclusions))[1].performClick()
            compose.waitForText(bensExclusions)
            // The toggle bearing Carla's name must be on.
            compose.onNode(hasText("Carla") and isToggleable()).assertIsOn()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

            compose.waitForText(text(R.string.detail_raffle))
            tap(text(R.string.detail_raffle))
            compose.waitForText(text(R.string.detail_raffle_confirm))
            // The confirmation shows a button with the same label as the detail's, so the last
            // match is tapped.
            compose.onAllNodesWithText(text(R.string.detail_raffle)).onLast().performClick()
            compose.waitForText(text(R.string.detail_see_outcome))
            tap(text(R.string.detail_see_outcome))
            // Ben may not give to Carla: the only draw left is Ana → Carla → Ben → Ana.
            compose.waitUntil(20_000) {
                compose.onAllNodes(hasText("Carla") and hasAnySibling(hasText(text(R.string.detail_you_give_to))))
                    .fetchSemanticsNodes().isNotEmpty()
            }
        }
    }

    /**
     * The application context, used for the database and for NavController instances.
     */
    private val app = ApplicationProvider.getApplicationContext<AI22Application>()

    private fun repository(): GroupRepository {
        // Logs in first, since these tests call the repository without launching the activity.
        server.logIn()
        val database = (app.generatedComponent() as AppComponentImpl).databaseProvider.get() as AI22Database
        return GroupRepository(ApiProvider.apiService(), database.getGroupDao(), database.getParticipantDao())
    }

    /** A model as the route hands it to a view model (Navigation has decoded it once). */
    private fun routeArgument(model: Any) = Uri.decode(encodeRouteArgument(model))

    /**
     * first throws NoSuchElementException if no participation has that name.
     */
    private fun GroupWithUsers.named(name: String) = participations.first { it.userNameInGroup == name }

    /**
     * A FocusManager that does nothing, so form lambdas can run without a composition.
     */
    private object NoFocus : FocusManager {
        override fun clearFocus(force: Boolean) {}
        override fun moveFocus(focusDirection: FocusDirection) = false
    }

    /** Taps the form's Add / Save and waits for the save to end. */
    private fun submit(model: AddParticipantViewModel) = onMain {
        // Runs the form's submit on the main thread, then yields until isLoadingState is false so
        // that the save launched there can finish.
        SubmitEmailLambda(NoFocus, model, NavController(app), 1)()
        while (model.isLoadingState.value) yield()
    }

    /**
     * The cast fails the test if no AlertDialogState was set.
     */
    private fun dialogMessage(dialog: Any) = (dialog as AlertDialogState).message

    @Test
    fun participantFormRefusesABadEmailAnEmptiedRealEmailAndWhatTheServerRefuses() {
        val shareId = server.asDevice(PremiumKeys.deviceId) {
            val group = createGroup(CreateGroupRequest(name = "Office", userName = "Ana"))
            addParticipant(group.id, "Ben", "ben@example.com")
            addParticipant(group.id, "Carla", "")
            group.shareId
        }
        val repository = repository()
        val group = onMain { repository.syncGroupByShareId(shareId) }

        // "user" is "-" where no participant is being edited, so this form adds one.
        val add = AddParticipantViewModel(SavedStateHandle(mapOf("group" to routeArgument(group), "user" to "-")), repository)
        add.userNameInGroupState.value = "Dan"
        // Rejected locally with the invalid-e-mail text; the count checked later shows nothing was
        // added.
        add.emailState.value = "dan@"
        submit(add)
        assertEquals(text(R.string.email_invalid), dialogMessage(add.dialogState.value))

        // Drawn meanwhile (elsewhere): the server no longer takes participants; its reason is shown.
        server.asDevice(PremiumKeys.deviceId) { raffleGroup(RaffleRequest(group.detail.id, emptyList())) }
        // An empty e-mail passes locally, so the request reaches the server, and its refusal text
        // becomes the dialog message.
        add.emailState.value = ""
        submit(add)
        assertEquals("The group is no longer open", dialogMessage(add.dialogState.value))
        // Still only Ana, Ben and Carla.
        assertEquals(3, serverGroup(shareId).participations.size)

        // A participant's real e-mail can be changed but not emptied.
        val edit = AddParticipantViewModel(
            SavedStateHandle(mapOf("group" to routeArgument(group), "user" to routeArgument(group.named("Ben")))), repository
        )
        // Ben was added with a real address, so emptying it makes the form invalid.
        edit.emailState.value = ""
        assertFalse(ParticipantFormLambda(edit, 3).isFormValid())
    }

    @Test
    fun exclusionsThatLeaveSomeoneNobodyToGiveToAreRefused() {
        val shareId = office("Ben", "Carla")
        val repository = repository()
        val group = onMain { repository.syncGroupByShareId(shareId) }
        fun exclusionsOf(user: User) =
            ExclusionsViewModel(SavedStateHandle(mapOf("group" to routeArgument(group), "user" to routeArgument(user))), repository)
        // Looked up by name in the synced group, which gives each participation's userId and id.
        val (ana, ben, carla) = listOf("Ana", "Ben", "Carla").map { group.named(it) }

        // The screen keeps everyone someone to give to: Ben may not exclude both others.
        val bens = exclusionsOf(ben)
        // Excluding both others would leave Ben nobody to give to.
        bens.exclusions.addAll(listOf(ana.userId, carla.userId))
        onMain { saveExclusions(bens, NavController(app)) }
        assertEquals(text(R.string.invalid_exclusions), dialogMessage(bens.dialog.value))
        // The refusal happened before saving, so Ben's exclusions on the server are still an empty
        // string.
        assertEquals("", serverGroup(shareId).participations.first { it.id == ben.id }.exclusions)

        // One each is allowed, but Ben and Carla excluding each other leaves Ana to both: the draw,
        // sent from what the app stored, is refused.
        bens.exclusions.remove(ana.userId)
        // Carla now excludes Ben; each keeps one exclusion, which the screen allows.
        val carlas = exclusionsOf(carla).apply { exclusions.add(ben.userId) }
        onMain {
            // The save coroutines are called directly, storing both exclusions.
            SaveExclusionsCoroutine(bens, NavController(app))()
            SaveExclusionsCoroutine(carlas, NavController(app))()
        }
        // Re-synced so the draw request uses the exclusions as the app stored them.
        val stored = onMain { repository.syncGroupByShareId(shareId) }
        // With Ben ↛ Carla and Carla ↛ Ben, both cycles are blocked: Ana → Ben → Carla → Ana needs
        // Ben → Carla, and Ana → Carla → Ben → Ana needs Carla → Ben. runCatching keeps the
        // server's refusal so its message can be compared.
        val refusal = runCatching { onMain { repository.raffleGroup(stored) } }.exceptionOrNull()
        assertEquals("The draw is not possible with these exclusions", refusal?.let { AppUtils.errorMessage(it) })
    }
}
