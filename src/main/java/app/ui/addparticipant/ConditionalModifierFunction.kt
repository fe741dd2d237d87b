package app.ui.addparticipant

import androidx.compose.ui.Modifier

/**
 * Holds no state, so one shared instance serves every caller.
 */
internal object ConditionalModifierFunction : Function1<Modifier, Modifier> {
    public override operator fun invoke(p0: Modifier): Modifier = androidx.compose.foundation.layout.c_2.l(p0)
}
