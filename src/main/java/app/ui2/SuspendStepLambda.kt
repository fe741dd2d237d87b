package app.ui2

import app.ui2.q0_2

/**
 * Runs the owner's suspending handler with the owner as its argument.
 */
suspend fun runCaptureStep(owner: q0_2) {
    // The owner is both the receiver and the argument of P.
    owner.P(owner)
}
