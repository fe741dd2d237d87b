/*
 * Builds the NavHost for the given controller: each route pairs a path pattern with its string
 * arguments, a destination number and its transitions, and every destination's content is handed
 * to ComposableDestination with its back stack entry. Sliding routes share two transition lambdas;
 * the rest keep the NavHost's defaults.
 */
package com.dorrolor.amigoinvisible22

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.navigation.ComposableDestination

/**
 * The app's navigation graph. Route arguments are strings: a group or user as URL-encoded JSON
 * ("-" for none), or a name. ComposableDestination picks each route's screen.
 */
class NavigationBuilder(private val navController: NavHostController, private val activity: AI22Activity) {

    @Composable
    fun build() {
        NavHost(navController = navController, startDestination = "group-list") {
            // group-list and group-detail pass slide = false, so they take the NavHost's default
            // enter and pop-exit transitions.
            route("group-list", listOf(argument("shareId")), 6, slide = false)
            route("new-group", emptyList(), 7)
            route("find-group", emptyList(), 8)
            route("group-detail/{group}", listOf(argument("group")), 9, slide = false)
            route("join-group/{group}", listOf(argument("group")), 10)
            route("need-help/{group}", listOf(argument("group")), 0)
            route("group-outcome/{group}/{outcomeName}", listOf(argument("group"), argument("outcomeName")), 1)
            route("premium-info/{group}", listOf(argument("group")), 2)
            route("exclusions/{group}/{user}", listOf(argument("group"), argument("user")), 3)
            route("edit-group/{group}", listOf(argument("group")), 4)
            // popEnterNone makes add-participant reappear at once, with no animation, when a
            // screen above it is popped.
            route("add-participant/{group}/{user}", listOf(argument("group")), 5, popEnterNone = true)
        }
    }

    /**
     * Every route argument is a StringType, non-null by default.
     */
    private fun argument(name: String, nullable: Boolean = false): NamedNavArgument =
        navArgument(name) {
            type = NavType.StringType
            this.nullable = nullable
        }

    /**
     * Registers [route] with the screen [destination]. Sliding routes come in from the side and
     * leave towards it when popped.
     */
    private fun NavGraphBuilder.route(
        route: String,
        arguments: List<NamedNavArgument>,
        destination: Int,
        slide: Boolean = true,
        popEnterNone: Boolean = false,
    ) {
        // A null transition, like the exit transition that is never passed, leaves that case to
        // the NavHost's defaults.
        composable(
            route,
            arguments,
            enterTransition = if (slide) enterSlide else null,
            popEnterTransition = if (popEnterNone) ({ EnterTransition.None }) else null,
            popExitTransition = if (slide) exitSlide else null,
        ) { entry: NavBackStackEntry ->
            ComposableDestination(navController, destination).showScreen(this, entry)
        }
    }

    /**
     * Slides in from the end side over 300 ms, starting a third of the way out: on a 900 px wide
     * container it starts 300 px from its resting place.
     */
    private val enterSlide: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(300)) { it / 3 }
    }

    /**
     * Slides out towards the end over 300 ms and stops a third of the width away, 300 px on a 900
     * px container.
     */
    private val exitSlide: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.End, tween(300)) { it / 3 }
    }
}
