/*
 * Builds lazy-row item contents for a group detail participant, each one a lambda composed later
 * by the list. The send item picks the messaging route at click time; the info item shows the
 * participant's name in the group.
 */
package items

import android.app.Activity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.groupdetail.ActionChip
import app.groupdetail.hasWhatsApp
import app.theme.AppColors
import app.theme.TypographyStyles
import com.dorrolor.amigoinvisible22.R
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel
import util.AppUtils

// Items of the group detail's participant rows, built as the lazy rows' item content.

/**
 * Sends the participant's result through the messaging app named by [hint]: WhatsApp when it is
 * installed, else Telegram (the order the hint was chosen in). [kind] is the index of the item
 * group the rows were built from.
 */
fun SendMessageItem(
    viewModel: GroupDetailViewModel,
    hint: String,
    user: User,
    activity: Activity,
    kind: Int,
): @Composable LazyItemScope.() -> Unit = {
    ActionChip(hint, R.drawable.icon_send_purple) {
        // Checked on each click, not when the row is built, so the route follows what is installed
        // at that moment.
        if (AppUtils.hasWhatsApp()) {
            GroupDetailViewModel.shareViaWhatsApp(user, activity)
        } else {
            GroupDetailViewModel.shareViaTelegram(user, activity)
        }
    }
}

/** The participant's name in the group; [kind] 9 is the only one the rows use. */
fun UserInfoItem(kind: Int, user: User): @Composable LazyItemScope.() -> Unit = {
    // A null name is shown as an empty text.
    Text(text = user.userNameInGroup ?: "", color = AppColors.textColor, style = TypographyStyles.body)
}
