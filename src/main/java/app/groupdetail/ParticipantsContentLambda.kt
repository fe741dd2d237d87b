/*
 * Renders one participant section when recomposed, calling UserAdminActions when op is 0 and
 * UserSection for any other op.
 */
package app.groupdetail

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.dorrolor.amigoinvisible22.models.User
import com.dorrolor.amigoinvisible22.ui.screens.groupdetail.GroupDetailViewModel

/**
 * Recomposition callback for the participant sections.
 * Dispatches to UserAdminActions (op=0) or UserSection (any other op).
 */
class ParticipantsContentLambda(
  private val user: User,
  private val viewModel: GroupDetailViewModel,
  private val navigation: k4.r_2,
  private val flags: Int,
  private val op: Int,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    when (op) {
      0 -> renderContent0(composer, changed)
      else -> renderContent1(composer, changed)
    }
  }

  /**
   * The changed argument is unused. Both branches pass the flags captured at construction, with
   * bit 1 set, through updateChangedFlags.
   */
  private fun renderContent0(composer: Composer, changed: Int) {
    GroupDetailScreens.UserAdminActions(user, viewModel, navigation, composer, updateChangedFlags(flags or 1))
  }

  private fun renderContent1(composer: Composer, changed: Int) {
    GroupDetailScreens.UserSection(user, viewModel, navigation, composer, updateChangedFlags(flags or 1))
  }
}
