/*
 * Drives the create-group wizard in two ways. The UI tests walk its steps (name, details, admin
 * name, then the premium or confirmation step) through AI22Activity with an empty server. The
 * other tests build NewGroupViewModel directly and call createGroup. Results are checked on the
 * server as the app's device and in Room. A pending premium purchase lives under the Pref key
 * "purchased_group" and is read when the wizard opens.
 */
package com.dorrolor.amigoinvisible22

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponentImpl
import app.group.GroupRepository
import app.premium.PremiumKeys
import app.ui.AlertDialogState
import com.dorrolor.amigoinvisible22.database.AI22Database
import com.dorrolor.amigoinvisible22.ui.screens.newgroup.NewGroupViewModel
import network.ApiProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import prefs.Pref
import util.AppUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The create-group wizard (route "new-group"). On a phone-sized screen: on Robolectric's default
 * 320x470dp one the group list's floating create button lies over its new-group button.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class NewGroupTest {
    @get:Rule(order = 0)
    val server = ServerRule()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    /**
     * Takes the last node with the text, because onNodeWithText fails whenever a label matches
     * more than one node, such as a step title and its button.
     */
    private fun tap(text: String) = compose.whenLoaded { compose.onAllNodesWithText(text).onLast().performClick() }

    /**
     * Expects exactly one editable field on screen; onNode fails if there are none or several.
     */
    private fun type(text: String) = compose.onNode(hasSetTextAction()).performTextInput(text)

    /**
     * Reads as the app's device, so it returns exactly the groups the app created.
     */
    private fun groupsOnTheServer() = server.asDevice(PremiumKeys.deviceId) { getGroups() }

    private fun database() =
        (ApplicationProvider.getApplicationContext<AI22Application>().generatedComponent() as AppComponentImpl)
            .databaseProvider.get() as AI22Database

    /** Starts the app and taps the group list's new-group button. */
    private fun openTheWizard(): ActivityScenario<AI22Activity> {
        val scenario = ActivityScenario.launch(AI22Activity::class.java)
        // No group is seeded, so the empty-list text shows that the list has loaded before the
        // new-group button is tapped.
        compose.waitForText(text(R.string.no_groups_text))
        tap(text(R.string.new_group))
        compose.waitForText(text(R.string.set_group_name))
        return scenario
    }

    private fun newViewModel(): NewGroupViewModel {
        // No activity is launched in these tests, so the app is logged in here before the
        // repository makes calls.
        server.logIn()
        val db = database()
        return NewGroupViewModel(GroupRepository(ApiProvider.apiService(), db.getGroupDao(), db.getParticipantDao()))
    }

    /** Lets the main looper run until the view model's save has ended. */
    private fun awaitSave(model: NewGroupViewModel) = idleMainLooperWhile { model.isLoading.value }

    @Test
    fun aGroupMadeThroughTheWizardIsOnTheServerAndInRoomAndItsDetailOpens() {
        openTheWizard().use {
            type("Office")
            tap(text(R.string.next))
            compose.waitForText(text(R.string.set_group_details))
            // The first switch on the details step brings up the budget field, which must then be
            // the only text field for type to find it.
            compose.onAllNodes(isToggleable())[0].performClick()
            type("20 EUR")
            compose.onAllNodes(isToggleable())[1].performClick()
            compose.waitForText(text(R.string.select_date))
            tap(text(R.string.select_date))
            // Day 20 of the current month; the picker's day node is then found by that date in the
            // US long form, "MMMM d, yyyy", as a substring of its text.
            val day = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 20) }.time
            compose.onNode(hasText(SimpleDateFormat("MMMM d, yyyy", Locale.US).format(day), substring = true)).performClick()
            tap(text(R.string.OK))
            tap(text(R.string.next))
            compose.waitForText(text(R.string.set_admin_name))
            type("Ana")
            tap(text(R.string.next))

            // The billing stand-in takes no payment: the premium screen opens and no group is made
            compose.waitForText(text(R.string.confirm_info))
            // The button's text is the premium label followed by its price.
            tap(text(R.string.get_premium) + " · 1,99 €")
            compose.waitForText(text(R.string.restore_purchases))
            // Reaching the premium screen must not have made a group.
            assertEquals(0, groupsOnTheServer().size)
            // Going back from the premium screen lands on the confirmation step, whose button
            // creates the group.
            it.onActivity { activity -> activity.onBackPressedDispatcher.onBackPressed() }

            compose.waitForText(text(R.string.confirm_create_group_and_continue))
            tap(text(R.string.confirm_create_group_and_continue))
            compose.waitForText(text(R.string.participants))
            compose.waitForText("Ana")
            val group = groupsOnTheServer().single()
            // The server keeps the budget as typed and the date as dd/MM/yyyy, and premium is
            // false because no purchase was made.
            assertEquals(listOf("Office", "20 EUR", SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day), false),
                listOf(group.name, group.budgetText, group.date, group.premium))
            // Room holds just the one group, with the same share id as the server's.
            assertEquals(group.shareId, onMain { database().getGroupDao().loadAllGroups() }.single().shareId)
        }
    }

    @Test
    fun anEmptyNameKeepsNextDisabled() {
        openTheWizard().use {
            // Next stays disabled on the name step and on the admin step until a name is typed;
            // the details step needs nothing.
            compose.onNodeWithText(text(R.string.next)).assertIsNotEnabled()
            type("Office")
            compose.onNodeWithText(text(R.string.next)).assertIsEnabled().performClick()
            compose.waitForText(text(R.string.set_group_details))
            tap(text(R.string.next))
            compose.waitForText(text(R.string.set_admin_name))
            compose.onNodeWithText(text(R.string.next)).assertIsNotEnabled()
        }
    }

    @Test
    fun aPendingPremiumPurchaseIsAppliedToTheNewGroupWithItsToken() {
        // A token the server issues counts as a real purchase; stored before the wizard opens, it
        // makes the wizard offer to apply it.
        val token = server.server.issuePurchaseToken()
        Pref.putString("purchased_group", token)
        openTheWizard().use {
            compose.waitForText(text(R.string.pending_premium_group_apply))
            tap(text(R.string.OK))
            type("Family")
            tap(text(R.string.next))
            compose.waitForText(text(R.string.set_group_details))
            tap(text(R.string.next))
            compose.waitForText(text(R.string.set_admin_name))
            type("Ana")
            // With premium there is no premium step: this step's button creates the group
            tap(text(R.string.create_group))
            compose.waitForText(text(R.string.participants))
            val group = groupsOnTheServer().single()
            assertEquals(listOf("Family", true, token), listOf(group.name, group.premium, group.storeTransactionId))
            // Once it is applied to the group, the pending token is cleared to an empty string.
            assertEquals("", Pref.getString("purchased_group"))
        }
    }

    @Test
    fun theDateIsSentOnlyWhileItsSwitchIsOn() {
        val model = newViewModel()
        model.groupNameInput.value = "Office"
        model.adminNameInput.value = "Ana"
        model.selectedDate.value = Calendar.getInstance().time
        // A date is chosen but its switch is off, so the server must store none.
        model.hasDate.value = false
        model.createGroup(null)
        awaitSave(model)
        assertEquals(null, groupsOnTheServer().single().date)
    }

    @Test
    fun aGroupTheServerRefusesShowsItsMessageAndKeepsThePendingToken() {
        // The server refuses this token, so creation fails with the server's message.
        Pref.putString("purchased_group", "not-a-purchase")
        val model = newViewModel()
        model.groupNameInput.value = "Office"
        model.adminNameInput.value = "Ana"
        model.createGroup(null)
        awaitSave(model)
        assertEquals("The purchase could not be verified", (model.dialog.value as AlertDialogState).message)
        // A refused create leaves the pending token in place.
        assertEquals("not-a-purchase", Pref.getString("purchased_group"))
        assertTrue(groupsOnTheServer().isEmpty())
    }
}
