package app.navigation2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.ComposeNavigator

/**
 * Resolves the enter (kind == 0) or exit (any other kind) transition for the target (or initial)
 * entry of the supplied [AnimatedContentTransitionScope]. Walks the destination's hierarchy
 * looking for a [ComposeNavigator.Destination] that supplies a transition, falling back to
 * [fallback] (pop) or [defaultFallback] only when none is found. The pop flag of [state]
 * selects whether the pop transitions or the regular ones are consulted.
 */
class DestinationContentResolver(
    private val state: ContentState,
    private val fallback: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any?,
    private val defaultFallback: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any?,
    private val kind: Int,
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    /**
     * Precondition: the target and initial entries must hold a ComposeNavigator.Destination, or
     * the cast throws. Kind 0 reads the target entry and any other kind reads the initial one.
     */
    override fun invoke(p1: AnimatedContentTransitionScope<NavBackStackEntry>): Any? = when (kind) {
        0 -> resolveEnter(p1, p1.targetState.destination as ComposeNavigator.Destination)
        else -> resolveExit(p1, p1.initialState.destination as ComposeNavigator.Destination)
    }

    private fun resolveEnter(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
        destination: NavDestination
    ): EnterTransition? {
        // The hierarchy is walked lazily, starting with the destination itself and then its parent
        // graphs. firstOrNull stops at the first non-null transition, and a lambda returning null
        // counts as absent. The cast binds tighter than ?:, so only the fallback's result is cast.
        if (state.isPop.value) {
            return destination.hierarchy
                .mapNotNull { parent ->
                    if (parent is ComposeNavigator.Destination)
                        parent.popEnterTransition?.invoke(scope)
                    else null
                }
                .firstOrNull() ?: fallback(scope) as EnterTransition?
        }
        // This non-pop path uses enterTransition and falls back to defaultFallback, never to
        // fallback.
        return destination.hierarchy
            .mapNotNull { parent ->
                if (parent is ComposeNavigator.Destination)
                    parent.enterTransition?.invoke(scope)
                else null
            }
            .firstOrNull() ?: defaultFallback(scope) as EnterTransition?
    }

    private fun resolveExit(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
        destination: NavDestination
    ): ExitTransition? {
        // This mirrors resolveEnter, using popExitTransition when popping and exitTransition
        // otherwise.
        if (state.isPop.value) {
            return destination.hierarchy
                .mapNotNull { parent ->
                    if (parent is ComposeNavigator.Destination)
                        parent.popExitTransition?.invoke(scope)
                    else null
                }
                .firstOrNull() ?: fallback(scope) as ExitTransition?
        }
        return destination.hierarchy
            .mapNotNull { parent ->
                if (parent is ComposeNavigator.Destination)
                    parent.exitTransition?.invoke(scope)
                else null
            }
            .firstOrNull() ?: defaultFallback(scope) as ExitTransition?
    }
}
