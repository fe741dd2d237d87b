/*
 * Zero-argument callback that does nothing, for places that need a callback but no action.
 */
package app.ui.addparticipant

internal object NoOpLambda : Function0<Unit> {
    public override operator fun invoke(): Unit = Unit
}
