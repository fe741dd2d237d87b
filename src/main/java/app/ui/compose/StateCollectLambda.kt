package app.ui.compose

import androidx.compose.foundation.gestures.ScrollScope

/**
 * Remembers the current scroll scope on [state] before running [block] with it.
 */
class StateCollectLambda(
  private val state: u.o1_2,
  private val block: suspend (u.o1_2) -> Unit,
) : suspend (ScrollScope) -> Unit {

  /**
   * The scope is stored on state before block runs, so block sees the current scope.
   */
  override suspend fun invoke(scope: ScrollScope) {
    state.b = scope
    block(state)
  }
}
