/*
 * Stretches any modifier passed in to the full available width, as a reusable function object.
 */
package app.ui.addparticipant

import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth

internal object ConditionalModifierFunction : Function1<Modifier, Modifier> {
    public override operator fun invoke(modifier: Modifier): Modifier = modifier.fillMaxWidth()
}
