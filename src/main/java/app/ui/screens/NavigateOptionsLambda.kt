package app.ui.screens

import androidx.navigation.NavOptionsBuilder

/**
 * Shared, stateless options block: the opened screen replaces every screen above the group list.
 */
object NavigateOptionsLambda : (NavOptionsBuilder) -> Unit {
  override operator fun invoke(builder: NavOptionsBuilder) {
    builder.popUpTo("group-list")
  }
}
