/*
 * Packs several navigation transition lambdas into one class and routes each call by the id fixed
 * at construction. invoke builds an enter animation for ids 0, 1 and 6, and an exit animation for
 * 2, 4, 7 and any other id. For ids 3 and 5 it treats the argument as a number and returns a third
 * of it. The offset instances are passed on to slideIntoContainer and slideOutOfContainer, so the
 * container slides use this same class for their offsets. Passing the wrong argument type for an
 * id throws ClassCastException.
 */
package app.navigation

import androidx.compose.animation.b_2
import app.animation.EasingCurves
import app.animation.Easings
import app.animation.TweenAnimation
import app.animation.tween
import app.transition.ContentTransitionScope
import app.transition.EnterAnimation
import app.transition.ExitAnimation
import r.TransitionScope
import kotlin.jvm.internal.Lambda

// One class for the transition lambdas; id picks the enter, exit or offset function.
class TransitionSpec(@JvmField val id: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    fun enter(scope: TransitionScope): EnterAnimation {
        when (id) {
            // Ids 0 and 1 differ only in the first argument to slideIn. Both combine a 150 linear
            // tween with a 400 slide-eased slideIn using plus.
            0 -> return b_2.b(tween(150, easing = Easings.linear), 0.0f, 2)
                .plus(scope.slideIn(4, tween(400, easing = EasingCurves.slideEasing)))

            1 -> return b_2.b(tween(150, easing = Easings.linear), 0.0f, 2)
                .plus(scope.slideIn(2, tween(400, easing = EasingCurves.slideEasing)))

            else -> {
                // Reached by id 6 and by any id other than 0 and 1. The scope must be a
                // ContentTransitionScope, or the cast throws.
                val spec = tween(300, easing = EasingCurves.enterEasing)
                // ENTER_OFFSET divides the value it receives by 3 using integer division, so 1000
                // gives 333.
                val offset = ENTER_OFFSET
                return (scope as ContentTransitionScope).slideIntoContainer(5, spec, offset)
            }
        }
    }

    fun exit(scope: TransitionScope): ExitAnimation {
        when (id) {
            2 -> {
                val easing = Easings.linear
                return b_2.c(TweenAnimation(50, 400, easing), 2)
            }

            // Only id 4 slides out of the container. EXIT_OFFSET also divides by 3, so 900 gives
            // 300.
            4 -> {
                val spec = tween(300, easing = EasingCurves.exitEasing)
                val offset = EXIT_OFFSET
                return (scope as ContentTransitionScope).slideOutOfContainer(4, spec, offset)
            }

            7 -> {
                val easing = Easings.linear
                return b_2.c(TweenAnimation(150, 250, easing), 2)
                    .plus(scope.slideOut(5, tween(400, easing = EasingCurves.slideEasing)))
            }

            else -> {
                val easing = Easings.linear
                return b_2.c(TweenAnimation(150, 250, easing), 2)
                    .plus(scope.slideOut(3, tween(400, easing = EasingCurves.slideEasing)))
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        val i = id
        when (i) {
            0 -> return enter(p1 as TransitionScope)

            1 -> return enter(p1 as TransitionScope)

            2 -> return exit(p1 as TransitionScope)

            3 -> {
                // Both branches of the inner when compute intValue / 3, so ids 3 and 5 return the
                // same value. The division truncates toward zero, so -7 gives -2.
                val intValue = (p1 as Number).toInt()
                val integer: Int
                when (i) {
                    3 -> integer = intValue / 3
                    else -> integer = intValue / 3
                }
                return integer
            }

            4 -> return exit(p1 as TransitionScope)

            5 -> {
                val intValue = (p1 as Number).toInt()
                val integer: Int
                when (i) {
                    3 -> integer = intValue / 3
                    else -> integer = intValue / 3
                }
                return integer
            }

            6 -> return enter(p1 as TransitionScope)

            7 -> return exit(p1 as TransitionScope)

            else -> return exit(p1 as TransitionScope)
        }
    }

    companion object {
        @JvmField
        val ENTER_FADE_SLIDE_4 = TransitionSpec(0)

        @JvmField
        val ENTER_FADE_SLIDE_2 = TransitionSpec(1)

        @JvmField
        val EXIT_FADE = TransitionSpec(2)

        @JvmField
        val EXIT_OFFSET = TransitionSpec(3)

        @JvmField
        val ENTER_OFFSET = TransitionSpec(5)

        @JvmField
        val EXIT_FADE_SLIDE_5 = TransitionSpec(7)

        @JvmField
        val EXIT_FADE_SLIDE_3 = TransitionSpec(8)
    }
}
