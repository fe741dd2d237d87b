package app.ui.screens

import androidx.navigation.NavOptionsBuilder as h0

/**
 * Shared, stateless options block: the opened screen replaces every screen above the group list.
 */
object NavigateOptionsLambda : (h0) -> Unit {
  override operator fun invoke(builder: h0) {
    builder.popUpTo("group-list")
  }
}
