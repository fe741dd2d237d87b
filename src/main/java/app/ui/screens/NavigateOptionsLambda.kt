package app.ui.screens

import k4.h0

/**
 * Shared, stateless options block that applies h0.a to every builder.
 */
object NavigateOptionsLambda : (h0) -> Unit {
  override operator fun invoke(builder: h0) {
    h0.a(builder)
  }
}
