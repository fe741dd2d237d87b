/*
 * Completion callback that ignores the Throwable it receives and calls onCancel whenever state.c()
 * returns false. All four nested branches do the same thing, so caseIndex does not change the
 * outcome.
 */
package app.ui.lambdas

import kotlin.jvm.internal.Lambda

// Completion handler: runs onCancel unless the state check passes.
class ErrorCallbackLambda(
    val state: l0.y5_2,
    val onCancel: () -> Unit,
    val caseIndex: Int,
) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        val index = caseIndex
        when (index) {
            0 -> {
                when (index) {
                    0 -> {
                        // onCancel runs at most once per invoke, and not at all when state.c() is
                        // true.
                        if (!state.c()) {
                            onCancel()
                        }
                    }
                    else -> {
                        if (!state.c()) {
                            onCancel()
                        }
                    }
                }
            }
            else -> {
                when (index) {
                    0 -> {
                        if (!state.c()) {
                            onCancel()
                        }
                    }
                    else -> {
                        if (!state.c()) {
                            onCancel()
                        }
                    }
                }
            }
        }
    }
}
