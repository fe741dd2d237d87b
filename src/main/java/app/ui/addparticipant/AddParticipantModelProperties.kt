/*
 * Read-only extension properties that forward to three view model getters on every access and
 * cache nothing; being internal, only this module reads them.
 */
package app.ui.addparticipant

import com.dorrolor.amigoinvisible22.models.GroupWithUsers
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.addparticipant.AddParticipantViewModel

/*
 * The view model's getters as the properties this package reads them by (viewModel.group, .user,
 * .hasValidEmail).
 */

internal val AddParticipantViewModel.group: GroupWithUsers
    get() = getGroup()

internal val AddParticipantViewModel.user: User?
    get() = getUser()

internal val AddParticipantViewModel.hasValidEmail: Boolean
    get() = getHasValidEmail()
