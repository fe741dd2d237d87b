package app.groupdetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.navigation.NavController
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/**
 * Returns a [LazyListScope.() -> Unit] that renders each participant of the group.
 */
fun ParticipantItemContent(
    users: List<User>,
    viewModel: GroupDetailViewModel,
    navigator: NavController?
): LazyListScope.() -> Unit = {
    items(users) { user ->
        UserSection(
            user = user,
            model = viewModel,
            navController = navigator!!
        )
    }
}
