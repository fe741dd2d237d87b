/*
 * Holds one shared instance of a transition lambda that returns EnterAnimation.NONE for any scope,
 * so the transition is always empty.
 */
package app.navigation

import app.transition.EnterAnimation
import r.TransitionScope
import kotlin.jvm.internal.Lambda

class NavHostBuilder(arity: Int) : Lambda<EnterAnimation>(arity), (TransitionScope) -> EnterAnimation {
    override fun invoke(scope: TransitionScope): EnterAnimation {
        return EnterAnimation.NONE
    }

    companion object {
        @JvmField
        val INSTANCE = NavHostBuilder(1)
    }
}
